package media;

import android.graphics.Typeface;

/** Gets a font once it is loaded. */
public interface MediaBridgeListener {
    void f(Typeface typeface);
}
