package theme;

/** The app's theme colours. */
public final class ThemeColors {
    /** The primary colour (#0084FE). */
    public static int primaryColor = 0xFF0084FE;
}
