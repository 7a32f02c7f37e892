package androidx.window.embedding;

/** The range a draggable divider moves in, under a short name; a is the system default. */
public class DragRangeSpec {
    public static final DragRangeSpec a = new DragRangeSpec();
}
