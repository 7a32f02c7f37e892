/*
 * Passes each server command to every registered listener on the main thread and keeps the
 * server's RSA public key in shared preferences so that it outlives the process. Storing a key
 * needs WKIM's context to be set first; reading one without a context gives "".
 */
package com.lorvevan.wukongim.manager;

import android.content.Context;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKCMD;
import com.lorvevan.wukongim.interfaces.ICMDListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Commands from the server (type 99 messages), and the server's RSA public key from the last login. */
public class CMDManager extends BaseManager {
    private static final CMDManager INSTANCE = new CMDManager();
    /**
     * One listener per key: adding under a key already in use replaces the old listener.
     */
    private final Map<String, ICMDListener> listeners = new ConcurrentHashMap<>();

    public static CMDManager getInstance() {
        return INSTANCE;
    }

    /** "" until a login was accepted, and after logout. */
    public String getRSAPublicKey() {
        Context c = WKIM.getInstance().getContext();
        return c == null ? "" : c.getSharedPreferences("wk_im", 0).getString("rsa_public_key", "");
    }

    public void setRSAPublicKey(String key) {
        WKIM.getInstance().getContext().getSharedPreferences("wk_im", 0).edit().putString("rsa_public_key", key).apply();
    }

    public void addCmdListener(String key, ICMDListener listener) {
        listeners.put(key, listener);
    }

    public void removeCmdListener(String key) {
        listeners.remove(key);
    }

    public void handleCmd(WKCMD cmd) {
        // The loop runs over a concurrent map, so listeners may be added or removed while it runs
        // without an exception.
        runOnMainThread(() -> {
            for (ICMDListener l : listeners.values()) l.onMsg(cmd);
        });
    }
}
