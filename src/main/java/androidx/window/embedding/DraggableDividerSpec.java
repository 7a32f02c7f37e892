/*
 * A DividerSpec the user can drag within dragRange; the superclass stores the width and colour.
 */
package androidx.window.embedding;

/** A draggable divider. */
public final class DraggableDividerSpec extends DividerSpec {
    public final DragRangeSpec dragRange;

    public DraggableDividerSpec(int widthDp, int color, DragRangeSpec dragRange) {
        super(widthDp, color);
        this.dragRange = dragRange;
    }
}
