package net;

import callback.ResultCallback;

/** A REST request's listener (callback.ResultCallback). */
public interface RequestListener extends ResultCallback {
}
