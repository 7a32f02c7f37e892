package app.chat.callback;

/** Told when a surface given to a preview is no longer in use and may be released. */
public interface SurfaceReleaseListener {
    void onReleased();
}
