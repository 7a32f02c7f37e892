package zoom;

import app.media2.ClickUtils;

/** A pinch ending (the zoom stays as it is). */
public class ZoomEndEvent extends ClickUtils {
}
