package racing;

/** The server-id lookup in flight, if any; a new join clears it first. */
public final class RacingTaskHolder {
    public static final RacingTaskHolder INSTANCE = new RacingTaskHolder();
    public volatile Runnable currentJob;
}
