package app.sound;

import com.google.android.exoplayer2.h0_2;

/** The sounds of the app: the new-message sound. */
public final class ListUtils {
    public static final h0_2 soundPlayer = new h0_2();
}
