package androidx.camera.camera2.internal;

import android.view.View;
import android.widget.TextView;

import voice.WaveRecorder;

/**
 * The voice recorder of the chat input: its start time (ms), file path, tick Handler and TickRunnable, tip texts,
 * hold-to-talk button, tip TextView, cancel layout and wave view.
 */
public final class VoiceRecorder {
    public long startTimeMs;
    public Object filePath;
    public Object tickHandler;
    public Object ticker;
    public Object tips;
    public Object recordButton;
    public Object tipView;
    public Object cancelLayout;
    public Object waveView;

    /** Stops recording and puts the panel back as it was before: the first tip, the wave hidden, the cancel layout shown. */
    public static void stop(VoiceRecorder recorder) {
        WaveRecorder.getInstance().stop();
        ((TextView) recorder.tipView).setText(((String[]) recorder.tips)[0]);
        ((View) recorder.waveView).setVisibility(View.INVISIBLE);
        ((View) recorder.cancelLayout).setVisibility(View.VISIBLE);
    }
}
