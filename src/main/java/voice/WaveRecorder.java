package voice;

import android.media.MediaRecorder;

import java.util.ArrayList;

/** Records a voice message and keeps its amplitudes for the waveform. */
public final class WaveRecorder {
    private static final WaveRecorder INSTANCE = new WaveRecorder();
    public final ArrayList<Integer> amplitudes = new ArrayList<>();
    private MediaRecorder recorder;

    public static WaveRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String path) throws java.io.IOException {
        amplitudes.clear();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        recorder.prepare();
        recorder.start();
    }

    /** Samples the loudness since the last call (one waveform point). */
    public synchronized void sample() {
        if (recorder != null) amplitudes.add(recorder.getMaxAmplitude() / 128);
    }

    public synchronized void stop() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any data
        }
        recorder.release();
        recorder = null;
    }
}
