package timer;

/** The repeating tick of a recording. */
public interface TickRunnable extends Runnable {
}
