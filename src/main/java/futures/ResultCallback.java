package futures;

/** Result of a future: the value, or why it failed. */
public interface ResultCallback {
    void onSuccess(Object result);

    default void onFailure(Throwable t) {
    }

    /** A downstream consumer could not take the result. */
    default void onDownstreamFailure(Throwable t) {
    }

    default void onReset() {
    }
}
