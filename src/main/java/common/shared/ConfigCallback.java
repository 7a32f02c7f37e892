package common.shared;

import com.chat.base.entity.WKAPPConfig;

/** Gets the app config a periodic sync fetched (code 200 when it succeeded). */
public interface ConfigCallback {
    void onConfigUpdated(int code, String msg, WKAPPConfig config);
}
