package stub.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chat.base.config.AppConfig;

import java.util.function.BooleanSupplier;

import common.shared.SharedConstants;

/** Starts the stand-in API server with the red-packet routes and points the app at it. */
public final class TestServer {
    public final RedPacketRoutes redPackets = new RedPacketRoutes();
    public final ApiServer server;

    public TestServer() throws Exception {
        server = new ApiServer(redPackets).start();
        SharedConstants.INSTANCE.invoke(server.url(), "initBaseUrl");
    }

    /** Adds a user and logs the app in as that user. */
    public ApiServer.User login(String uid, long balance) {
        ApiServer.User user = server.addUser(uid, uid, balance);
        AppConfig.setUid(uid);
        AppConfig.setToken(user.token);
        return user;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
