package com.chat.base.common;

import com.chat.base.entity.WKAPPConfig;

/** Gets the app config request's answer (config null on failure). */
public interface ResultListener {
    default void onResult(int code, String msg, WKAPPConfig config) {
    }
}
