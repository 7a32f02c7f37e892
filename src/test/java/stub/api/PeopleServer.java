package stub.api;

import com.chat.base.config.AppConfig;

import common.shared.SharedConstants;

/** The stand-in API server with the scan, user and red-packet routes; the app points at it, logged in as "me". */
public final class PeopleServer implements AutoCloseable {
    public final ScanRoutes scan = new ScanRoutes();
    public final PeopleRoutes people = new PeopleRoutes(scan);
    public final RedPacketRoutes redPackets = new RedPacketRoutes();
    public final ApiServer server;

    public PeopleServer() throws Exception {
        server = new ApiServer(scan, people, redPackets).start();
        SharedConstants.INSTANCE.invoke(server.url(), "initBaseUrl");
        AppConfig.setUid("me");
        AppConfig.setToken(server.addUser("me", "Me", 0).token);
    }

    @Override
    public void close() {
        server.stop();
    }
}
