package v4;

/** A one-argument function over a list. */
public interface b_2 {
    Object apply_2(Object arg);
}
