package ts;

import app.chat.handlers.TaskDispatcher;

/** MPEG-2 video (its user-data captions are not read: ExoPlayer keeps that reader to its package). */
public final class Mpeg2VideoReader extends EsReader {
    public Mpeg2VideoReader(TaskDispatcher userData) {
        super(new com.google.android.exoplayer2.extractor.ts.H262Reader());
    }
}
