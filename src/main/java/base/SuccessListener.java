package base;

import callback.ResultCallback;

/** A request listener (the role of callback.ResultCallback): the parsed answer, or a failure. */
public interface SuccessListener extends ResultCallback {
}
