package l;

/** A one-argument function. */
public interface OneArgFunction {
    Object call(Object arg);
}
