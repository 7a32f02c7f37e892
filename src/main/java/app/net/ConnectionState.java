package app.net;

/** The state of one connection of a client: the name of the remote side. */
public class ConnectionState {
    public final NetClient client;
    public volatile String remoteName;

    public ConnectionState(NetClient client) {
        this.client = client;
    }
}
