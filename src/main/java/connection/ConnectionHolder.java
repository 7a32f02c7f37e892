package connection;

import com.lorvevan.wukongim.WKIM;

import session.SessionHolder;

/** The app's side of the IM connection: whether the app is in front, and (re)connecting. */
public final class ConnectionHolder {
    public static final ConnectionHolder manager = new ConnectionHolder();
    public volatile boolean foreground;

    public void connect() {
        WKIM.getInstance().getConnectionManager().connection();
        SessionHolder.state.connected = true;
    }
}
