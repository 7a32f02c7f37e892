package androidx.window.embedding;

/** The range a draggable divider moves in; SYSTEM_DEFAULT is the system default. */
public class DragRangeSpec {
    public static final DragRangeSpec SYSTEM_DEFAULT = new DragRangeSpec();
}
