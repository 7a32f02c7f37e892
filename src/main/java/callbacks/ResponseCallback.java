package callbacks;

/** Listener of a REST request (the role of callback.ResultCallback). */
public interface ResponseCallback extends callback.ResultCallback {
}
