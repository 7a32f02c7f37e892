package net;

import callback.ResultHandler;

/** The status and message of a finished request (callback.ResultHandler). */
public interface ResultListener extends ResultHandler {
}
