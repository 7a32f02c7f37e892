package endpoint;

/** A periodic sync job; its handler is told when a run is done. */
public class SyncTask {
    public interface Handler {
        void onFinished(SyncTask task);
    }

    public final Handler handler;

    public SyncTask(Handler handler) {
        this.handler = handler;
    }
}
