package layout;

/** The paddings of a size of an extended FAB: j the start, a0 the end. */
public interface SizeProvider {
    int j();

    int a0();
}
