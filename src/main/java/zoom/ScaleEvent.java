package zoom;

import app.media2.ClickUtils;

/** A pinch that changes the zoom by scaleFactor. */
public class ScaleEvent extends ClickUtils {
    public final float scaleFactor;

    public ScaleEvent(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
}
