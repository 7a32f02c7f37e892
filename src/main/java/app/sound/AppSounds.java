package app.sound;

import com.google.android.exoplayer2.MessageSound;

/** The sounds of the app: the new-message sound. */
public final class AppSounds {
    public static final MessageSound soundPlayer = new MessageSound();
}
