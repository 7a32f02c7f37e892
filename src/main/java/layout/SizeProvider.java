package layout;

/** The paddings of a size of an extended FAB: start and end. */
public interface SizeProvider {
    int getPaddingStart();

    int getPaddingEnd();
}
