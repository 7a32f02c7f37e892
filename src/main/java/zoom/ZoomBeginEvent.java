package zoom;

import app.media2.ClickUtils;

/** A pinch starting (the zoom stays as it is). */
public class ZoomBeginEvent extends ClickUtils {
}
