package androidx.fragment.app;

/** A fragment host (androidx.fragment internals) under a short name. */
public final class FragmentHostHandle {
}
