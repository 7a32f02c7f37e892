package com.chat.base.common;

import com.chat.base.entity.WKAPPConfig;

/** Gets the app config of the server (config null on failure). */
public interface AppConfigListener {
    void onAppConfig(int code, String msg, WKAPPConfig config);
}
