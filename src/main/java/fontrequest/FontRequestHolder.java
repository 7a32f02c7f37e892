package fontrequest;

import fonts.FontCallback;

/** A font request; callback (may be null) takes the font once loaded (TaskRunnable kind 21). */
public final class FontRequestHolder {
    public final FontCallback callback;

    public FontRequestHolder(FontCallback callback) {
        this.callback = callback;
    }
}
