package bounds;

/** One end of a range. */
public final class Bound {
    public final int position;

    public Bound(int position) {
        this.position = position;
    }
}
