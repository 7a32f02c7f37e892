package testsupport;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.chat.base.config.AppConfig;
import com.chat.uikit.chat.ChatActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.message.WKConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import common.shared.SharedConstants;
import stub.api.ApiServer;
import stub.api.ChatRoutes;
import stub.api.TestServer;
import stub.im.IMServer;

/** The stand-in API server with the chat routes and the IM stand-in, with user "me" logged in to both. */
public final class ChatEnv implements AutoCloseable {
    public final ChatRoutes routes = new ChatRoutes();
    public final ApiServer api;
    public final IMServer im;

    public ChatEnv() throws Exception {
        api = new ApiServer(routes).start();
        SharedConstants.INSTANCE.invoke(api.url(), "initBaseUrl");
        AppConfig.setUid("me");
        AppConfig.setToken(api.addUser("me", "me", 0).token);
        im = new IMServer(0);
        im.addUser("me", "t");
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "me", "t");
        conn().addOnGetIpAndPortListener(back -> back.onGetSocketIpAndPort("127.0.0.1", im.port()));
    }

    /** Runs the main looper until the condition holds, and fails if it does not within 10 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        TestServer.await(condition);
        assertTrue(condition.getAsBoolean());
    }

    public static WKConnection conn() {
        return WKIM.getInstance().getConnectionManager();
    }

    /** Opens the chat screen of a channel. */
    public static ChatActivity chat(String channelId, int channelType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("channelId", channelId).putExtra("channelType", (byte) channelType);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Override
    public void close() throws Exception {
        conn().disconnect(false);
        im.close();
        api.stop();
    }
}
