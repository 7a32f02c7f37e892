package androidx.camera.camera2.internal;

import voice.WaveRecorder;

/**
 * The voice recorder of the chat input (kept under this short name): a start time (ms), b file path,
 * c Handler of the tick, d the TickRunnable, e_3 tip texts, f the hold-to-talk button, g tip TextView, h cancel
 * layout, i wave view.
 */
public final class p_2 {
    public long a;
    public Object b;
    public Object c;
    public Object d;
    public Object e_3;
    public Object f;
    public Object g;
    public Object h;
    public Object i;

    /** Stops recording. */
    public static void a(p_2 recorder) {
        WaveRecorder.getInstance().stop();
    }
}
