package app.net;

/** The address of the peer of a connection. */
public final class PeerInfo {
    public final String host;
    public final int port;

    public PeerInfo(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
