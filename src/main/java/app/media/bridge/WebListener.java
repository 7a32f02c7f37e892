package app.media.bridge;

/** Set on the floating web window while its page may be minimized. */
public class WebListener {
}
