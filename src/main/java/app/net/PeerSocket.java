package app.net;

import java.net.Socket;

/** A socket that knows its peer once connected. */
public class PeerSocket extends Socket {
    public PeerInfo peerInfo() {
        return isConnected() ? new PeerInfo(getInetAddress().getHostAddress(), getPort()) : null;
    }
}
