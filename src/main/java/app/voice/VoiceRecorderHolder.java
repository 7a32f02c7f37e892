package app.voice;

import androidx.camera.camera2.internal.VoiceRecorder;

/** The chat input's voice recorder (one per process). */
public final class VoiceRecorderHolder {
    public static final VoiceRecorder recorder = new VoiceRecorder();
}
