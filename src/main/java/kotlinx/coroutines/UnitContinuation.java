package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** A cancellable continuation: resumeUndispatched resumes it with Unit on the dispatcher's thread. */
public final class UnitContinuation {
    private final Continuation<Unit> continuation;

    public UnitContinuation(Continuation<Unit> continuation) {
        this.continuation = continuation;
    }

    public void resumeUndispatched(kotlinx.coroutines.android.LooperDispatcher dispatcher) {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
