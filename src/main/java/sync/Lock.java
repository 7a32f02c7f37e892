package sync;

/** An object to synchronize on. */
public final class Lock {
}
