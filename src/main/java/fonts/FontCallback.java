package fonts;

import android.graphics.Typeface;

/** Takes a loaded font: f (onFontRetrieved hands on to it). */
public interface FontCallback {
    void f(Typeface typeface);

    default void onFontRetrieved(Typeface typeface) {
        f(typeface);
    }
}
