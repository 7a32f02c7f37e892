package androidx.fragment.app;

/** A fragment host (androidx.fragment internals). */
public final class FragmentHostHandle {
}
