package app.voice;

import androidx.camera.camera2.internal.p_2;

/** The chat input's voice recorder (one per process). */
public final class VoiceRecorderHolder {
    public static final p_2 recorder = new p_2();
}
