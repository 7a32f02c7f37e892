package l;

/** A one-argument function. */
public interface a_2 {
    Object invoke_2(Object arg);
}
