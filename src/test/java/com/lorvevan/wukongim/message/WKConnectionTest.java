/*
 * Checks how the connection behaves when the server drops it and when the server refuses a login.
 * After a drop, the client must reconnect on its own and still deliver a message. After a refused
 * login, the client must ask for the address only once, settle in IDLE and leave the RSA public
 * key empty. A later login with the right token must then connect and store a key.
 */
package com.lorvevan.wukongim.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.TextUtils;

import com.lorvevan.wukongim.IMTest;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelType;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKSendMsgResult;
import com.lorvevan.wukongim.manager.MsgManager;
import com.lorvevan.wukongim.msgmodel.WKTextContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WKConnectionTest extends IMTest {

    @Test
    public void reconnectsAfterTheServerDrops() {
        connect("u1");
        server.drop("u1");
        // Waiting first for the status to leave CONNECTED keeps the next wait from passing on the
        // status held before the drop.
        waitFor(() -> conn.getStatus() != WKConnection.CONNECTED);
        waitFor(() -> conn.getStatus() == WKConnection.CONNECTED);
        MsgManager msgs = WKIM.getInstance().getMsgManager();
        msgs.sendWithOptions(new WKTextContent("again"), new WKChannel("u2", WKChannelType.PERSONAL), null);
        WKMsg m = msgs.getAll().get(0);
        // The message is acknowledged over the new connection.
        waitFor(() -> msgs.getWithClientMsgNO(m.clientMsgNO).status == WKSendMsgResult.send_success);
    }

    @Test
    public void aRefusedLoginIsNotRetriedAndLeavesNoKey() throws InterruptedException {
        server.addUser("u1", "right");
        AtomicInteger tries = new AtomicInteger();
        // The listener counts how often the client asks for an address and always points it at the
        // test server.
        conn.addOnGetIpAndPortListener(back -> {
            tries.incrementAndGet();
            back.onGetSocketIpAndPort("127.0.0.1", server.port());
        });
        login("u1", "wrong");
        // The key is cleared before connecting, so the check below shows whether the refused login
        // stored one.
        WKIM.getInstance().getCMDManager().setRSAPublicKey("");
        conn.connection();
        // A fixed two-second window in which any retry would show up as a second address request.
        Thread.sleep(2000);
        assertEquals(1, tries.get());
        // After the refused login the connection is IDLE rather than trying again.
        assertEquals(WKConnection.IDLE, conn.getStatus());
        assertEquals("", WKIM.getInstance().getCMDManager().getRSAPublicKey());

        login("u1", "right");
        conn.connection();
        waitFor(() -> conn.getStatus() == WKConnection.CONNECTED);
        // The accepted login leaves a non-empty RSA public key.
        assertFalse(TextUtils.isEmpty(WKIM.getInstance().getCMDManager().getRSAPublicKey()));
    }
}
