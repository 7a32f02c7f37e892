package l;

/** A one-argument function. */
public interface OneArgFunction {
    Object invoke_2(Object arg);
}
