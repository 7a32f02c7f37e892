package androidx.window.embedding;

/** The embedding backend. */
public interface BackendHandle {
}
