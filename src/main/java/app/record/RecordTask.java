package app.record;

import android.os.Handler;
import android.view.View;

import androidx.camera.camera2.internal.p_2;

import timer.TickRunnable;
import voice.WaveRecorder;

/** The tick of a voice recording, by kind (7): samples the loudness and redraws the wave every 100 ms. */
public class RecordTask implements TickRunnable {
    public final p_2 recorder;
    public final int kind;

    public RecordTask(p_2 recorder, int kind) {
        this.recorder = recorder;
        this.kind = kind;
    }

    @Override
    public void run() {
        WaveRecorder.getInstance().sample();
        if (recorder.i instanceof View) ((View) recorder.i).invalidate();
        if (recorder.c instanceof Handler) ((Handler) recorder.c).postDelayed(this, 100);
    }
}
