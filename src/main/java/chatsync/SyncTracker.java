package chatsync;

/** Marks a channel-message sync as done once its answer has been handed on. */
public class SyncTracker {
    public volatile boolean completed;

    public void complete() {
        completed = true;
    }
}
