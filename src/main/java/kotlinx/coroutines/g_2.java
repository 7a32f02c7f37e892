package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** A cancellable continuation under its short name: z resumes it with Unit on the dispatcher's thread. */
public final class g_2 {
    private final Continuation<Unit> continuation;

    public g_2(Continuation<Unit> continuation) {
        this.continuation = continuation;
    }

    public void z(kotlinx.coroutines.android.d_2 dispatcher) {
        continuation.resumeWith(Unit.INSTANCE);
    }
}
