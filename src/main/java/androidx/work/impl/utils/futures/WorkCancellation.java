package androidx.work.impl.utils.futures;

/** The state of a cancelled future (WorkFuture.cancelState); wasInterrupted tells if it was interrupted. */
public final class WorkCancellation {
    public final boolean wasInterrupted;

    public WorkCancellation(boolean interrupted) {
        wasInterrupted = interrupted;
    }
}
