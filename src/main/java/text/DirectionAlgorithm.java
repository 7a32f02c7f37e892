package text;

/** How the direction of a text is decided (first strong character). */
public final class DirectionAlgorithm {
    public static final DirectionAlgorithm FIRST_STRONG = new DirectionAlgorithm();
}
