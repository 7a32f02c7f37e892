package testsupport;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.chat.uikit.chat.ChatActivity;
import com.lorvevan.tsdd.demo.TSApplication;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.message.WKConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stub.api.ApiServer;
import stub.api.ChatRoutes;
import stub.api.TestServer;
import stub.im.IMServer;

/** The stand-in API server with the chat routes and the IM stand-in, and the app started with user "me" logged in. */
public final class ChatEnv implements AutoCloseable {
    public final ChatRoutes routes = new ChatRoutes();
    public final ApiServer api;
    public final IMServer im;

    /** With the chat routes and those given. */
    public ChatEnv(ApiServer.Routes... more) throws Exception {
        ApiServer.Routes[] all = Arrays.copyOf(more, more.length + 1);
        all[more.length] = routes;
        api = new ApiServer(all).start();
        im = new IMServer(0);
        routes.setIMServer(im);
        AppServers.savedLogin("local", api, im, api.addUser("me", "me", 0));
        // the app's start with a saved login
        TSApplication.startSession(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, and fails if it does not within 30 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        TestServer.await(condition);
        assertTrue("not within 30 s; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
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
