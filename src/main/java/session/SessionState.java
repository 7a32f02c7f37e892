package session;

/** The IM session of the logged-in user: connected once the app has connected it. */
public final class SessionState {
    public volatile boolean connected;
}
