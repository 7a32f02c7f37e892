package com.chat.base.common;

/** The status and message of a finished request (callback.ResultHandler under the base module's name). */
public interface CommonResultListener extends callback.ResultHandler {
}
