package zoom;

/** A pinch move: the span changed by scaleFactor since the last move. */
public class ZoomChangeEvent extends ScaleEvent {
    public ZoomChangeEvent(float scaleFactor) {
        super(scaleFactor);
    }
}
