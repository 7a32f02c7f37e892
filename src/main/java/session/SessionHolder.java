/*
 * Holds the one static SessionState that code shares through this class.
 */
package session;

public final class SessionHolder {
    public static final SessionState state = new SessionState();
}
