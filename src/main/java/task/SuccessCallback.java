package task;

/** Hears the outcome of a task. */
public interface SuccessCallback {
    void onResult(boolean result);

    void onValue(Object value);

    void onCleared();
}
