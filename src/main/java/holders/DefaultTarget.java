package holders;

/** The target of a dispatcher built with only a kind: it holds no state. */
public final class DefaultTarget {
    public static final DefaultTarget instance = new DefaultTarget();

    private DefaultTarget() {
    }
}
