/*
 * Turns touch gestures into recording commands only when the listener given to
 * setRecordAudioListener is a TaskDispatcher. With any other listener, or none, touches get the
 * normal image view handling. A press sets up the shared recorder held in VoiceRecorderHolder,
 * starts WaveRecorder on a new file, and starts the wave view and the tick runnable. Release and
 * cancel leave the rest to the dispatcher.
 */
package com.chat.uikit.view.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.camera2.internal.VoiceRecorder;

import com.chat.base.config.AppConfig;

import java.io.File;
import java.util.UUID;

import app.chat.handlers.TaskDispatcher;
import app.voice.VoiceRecorderHolder;
import voice.RecordListener;
import voice.WaveRecorder;

/**
 * The hold-to-talk button: pressing starts a recording, releasing sends it, sliding up and off the
 * button discards it.
 */
public class RecordAudioView extends AppCompatImageView {
    private RecordListener listener;

    public RecordAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordAudioListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(listener instanceof TaskDispatcher)) return super.onTouchEvent(event);
        TaskDispatcher handler = (TaskDispatcher) listener;
        VoiceRecorder recorder = VoiceRecorderHolder.recorder;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The cache directory is created first so the recorder can create its file in it.
                // Each press gets a new random .amr name, so a press does not reuse an earlier
                // file.
                new File(AppConfig.voiceCacheDir).mkdirs();
                recorder.filePath = AppConfig.voiceCacheDir + UUID.randomUUID() + ".amr";
                try {
                    WaveRecorder.getInstance().start((String) recorder.filePath);
                } catch (Exception e) {
                    Log.e("RecordAudioView", "recording not started", e);
                    // A failed start still consumes the touch. The start time, wave view and
                    // ticker are left unchanged, and showRecording is not called.
                    return true;
                }
                recorder.startTimeMs = System.currentTimeMillis();
                // The tick handler is created once, on the main looper, and reused on later
                // presses.
                if (recorder.tickHandler == null) recorder.tickHandler = new Handler(Looper.getMainLooper());
                if (recorder.waveView instanceof LineWaveVoiceView) ((LineWaveVoiceView) recorder.waveView).startRecord();
                if (recorder.ticker instanceof Runnable) ((Handler) recorder.tickHandler).post((Runnable) recorder.ticker);
                handler.showRecording();
                return true;
            case MotionEvent.ACTION_UP:
                // A release above the view's top edge (negative y) discards the recording. A
                // release anywhere else sends it, including one off to a side or below.
                if (event.getY() < 0) handler.discardRecording();
                else handler.sendVoiceRecording();
                return true;
            case MotionEvent.ACTION_CANCEL:
                handler.discardRecording();
                return true;
            default:
                // Other actions, such as moves, are consumed so that the rest of the gesture keeps
                // coming to this view.
                return true;
        }
    }
}
