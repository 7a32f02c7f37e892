package com.king.logx;

import android.util.Log;

/** Stand-in for the LogX logger (com.king.logx, not served): writes to android.util.Log. */
public final class LogX {
    public static void d(String format, Object... args) {
        Log.d("LogX", String.format(format, args));
    }

    public static void w(Throwable t) {
        Log.w("LogX", t);
    }
}
