package androidx.lifecycle;

/** A Lifecycle under its short name: b removes an observer. */
public final class p_2 {
    public final Lifecycle lifecycle;

    public p_2(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void b(LifecycleObserver observer) {
        lifecycle.removeObserver(observer);
    }
}
