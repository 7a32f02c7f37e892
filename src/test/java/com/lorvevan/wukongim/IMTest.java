package com.lorvevan.wukongim;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvevan.wukongim.message.WKConnection;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.im.IMServer;

/** Starts the IM stand-in on a free loopback port and points the client at it. */
public abstract class IMTest {
    protected IMServer server;
    protected final WKConnection conn = WKIM.getInstance().getConnectionManager();

    @Before
    public void startServer() throws IOException {
        // an earlier test's session may still be connecting: each test is a new app
        conn.disconnect(false);
        waitFor(() -> conn.getStatus() == WKConnection.IDLE);
        server = new IMServer(0);
        conn.addOnGetIpAndPortListener(back -> back.onGetSocketIpAndPort("127.0.0.1", server.port()));
    }

    /** Ends the connection, and drops the app's listeners, which a new login would keep: each test is a new app. */
    @After
    public void stopServer() throws IOException {
        conn.disconnect(false);
        waitFor(() -> conn.getStatus() == WKConnection.IDLE);
        server.close();
        WKIM im = WKIM.getInstance();
        im.getMsgManager().addOnUploadAttachListener(null);
        im.getMsgManager().addMessageSendFailIntercept(null);
        im.getConversationManager().addOnSyncConversationListener(null);
        im.getChannelManager().addOnGetChannelInfoListener(null);
    }

    /** Opens uid's store, as the app does after login. */
    protected static void login(String uid, String token) {
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), uid, token);
    }

    /** Logs uid in and waits for the connection. */
    protected void connect(String uid) {
        conn.disconnect(false);
        waitFor(() -> conn.getStatus() == WKConnection.IDLE);
        login(uid, "t-" + uid);
        conn.connection();
        waitFor(() -> conn.getStatus() == WKConnection.CONNECTED);
    }

    /** Runs the main looper until done, for 10 s at most. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
