package function;

/** Marks a function of one value. */
public interface ValueFunction {
}
