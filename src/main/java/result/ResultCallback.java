package result;

/** Listener of a REST request (the role of callback.ResultCallback). */
public interface ResultCallback extends callback.ResultCallback {
}
