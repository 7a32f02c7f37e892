package task;

/** Work run later, when the runnable that holds it runs. */
public interface PendingTask {
    void execute();
}
