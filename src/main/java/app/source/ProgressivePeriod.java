package app.source;

import android.os.Handler;

import extractor.SeekMap;

import app.tasks.DispatchTask;

/** The media period of a progressive stream: what its extractor found out about the stream. */
public class ProgressivePeriod {
    public final Handler handler;
    public final Listener listener;
    public SeekMap seekMap;
    /** ICY headers of a radio stream, or null. */
    public Object headers;
    public long durationUs = -9223372036854775807L;
    public boolean lengthKnown;
    public boolean isLive;
    /** 7 for live data, 1 otherwise. */
    public int dataType = 1;
    public boolean prepared;

    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    public ProgressivePeriod(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /** The extractor found where in the stream each time lies: handled on the period's handler. */
    public void seekMap(SeekMap map) {
        handler.post(new DispatchTask(26, this, map));
    }

    public void maybeFinishPrepare() {
        prepared = true;
    }
}
