package androidx.window.embedding;

/** The embedding backend under a short name. */
public interface BackendHandle {
}
