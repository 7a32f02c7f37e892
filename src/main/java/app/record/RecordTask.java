package app.record;

import android.os.Handler;
import android.view.View;

import androidx.camera.camera2.internal.VoiceRecorder;

import timer.TickRunnable;
import voice.WaveRecorder;

/** The tick of a voice recording, by kind (7): samples the loudness and redraws the wave every 100 ms. */
public class RecordTask implements TickRunnable {
    public final VoiceRecorder recorder;
    public final int kind;

    public RecordTask(VoiceRecorder recorder, int kind) {
        this.recorder = recorder;
        this.kind = kind;
    }

    @Override
    public void run() {
        WaveRecorder.getInstance().sample();
        if (recorder.waveView instanceof View) ((View) recorder.waveView).invalidate();
        if (recorder.tickHandler instanceof Handler) ((Handler) recorder.tickHandler).postDelayed(this, 100);
    }
}
