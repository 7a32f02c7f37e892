package androidx.camera.camera2.internal;

import android.view.View;
import android.widget.TextView;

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

    /** Stops recording and puts the panel back as it was before: the first tip, the wave hidden, the cancel layout shown. */
    public static void a(p_2 recorder) {
        WaveRecorder.getInstance().stop();
        ((TextView) recorder.g).setText(((String[]) recorder.e_3)[0]);
        ((View) recorder.i).setVisibility(View.INVISIBLE);
        ((View) recorder.h).setVisibility(View.VISIBLE);
    }
}
