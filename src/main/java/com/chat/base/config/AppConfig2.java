package com.chat.base.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's key-value settings (SharedPreferences "wk_config"). */
public class AppConfig2 {
    private static Context context;
    private static AppConfig2 instance;
    public final SharedPreferences preferences;

    private AppConfig2(Context context) {
        preferences = context.getSharedPreferences("wk_config", Context.MODE_PRIVATE);
    }

    /** The running application's context (and its settings); taken from the running application when none was given. */
    public static synchronized void init(Context ctx) {
        if (context != ctx.getApplicationContext()) instance = null;
        context = ctx.getApplicationContext();
    }

    public static synchronized AppConfig2 getInstance() {
        if (context == null) {
            try {
                init((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("AppConfig2.init(context) was not called", e);
            }
        }
        if (instance == null) instance = new AppConfig2(context);
        return instance;
    }

    public Context context() {
        return context;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Stores a Long, Integer or Boolean as such, anything else as its text. */
    public void put(Object value, String key) {
        SharedPreferences.Editor e = preferences.edit();
        if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else e.putString(key, String.valueOf(value));
        e.apply();
    }
}
