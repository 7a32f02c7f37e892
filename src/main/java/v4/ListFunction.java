package v4;

/** A one-argument function over a list. */
public interface ListFunction {
    Object apply(Object arg);
}
