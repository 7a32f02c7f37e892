package results;

/** Gets whether an operation succeeded. */
public interface BooleanListener {
    void onResult(boolean isSuccess);
}
