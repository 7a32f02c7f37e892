package work;

/** WorkManager's logger: debug and error lines to logcat at or above a level. */
public abstract class WorkLog {
    private static volatile WorkLog instance;

    public static WorkLog get() {
        if (instance == null) {
            synchronized (WorkLog.class) {
                if (instance == null) instance = new WorkLogImpl(android.util.Log.INFO);
            }
        }
        return instance;
    }

    public abstract void debug(String tag, String message);

    public abstract void error(String tag, String message);

    public abstract void errorWithCause(String tag, String message, Throwable cause);
}
