package androidx.camera.core;

/** CameraX's Logger under its short name. */
public final class b1_2 {
    public static void a(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void g(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void h(String tag, String msg, Throwable t) {
        Logger.w(tag, msg, t);
    }

    public static void c(String tag, String msg, Throwable t) {
        Logger.e(tag, msg, t);
    }
}
