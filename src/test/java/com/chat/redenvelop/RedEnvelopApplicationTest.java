/*
 * Checks what the app's start registers for red packets, without building any screen. Message type
 * 19 decodes into a RedEnvelopContent and maps to its row handler. The same type gives options
 * that are enabled but not forwardable. The "personal_center_wallet" entry is a menu item that
 * opens the wallet. "send_red_en" opens the single or group send screen depending on the channel
 * type passed in.
 */
package com.chat.redenvelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.chat.base.entity.PopupMenuItem;
import com.chat.redenvelop.model.RedEnvelopContent;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.manager.MsgManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import chat.message.action.RedEnvelopeContentHandler;
import common.shared.SharedConstants;
import msgconfig.RedEnvelopeOptions;
import msgitem.RedEnvelopeMsgRegistry;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopApplicationTest {
    @Test
    public void theStartRegistersTheRedPacketMessageItsRowItsOptionsTheWalletAndTheSendMethod() {
        // registered at the app's start
        Application app = RuntimeEnvironment.getApplication();
        // The JSON carries only a packet id, which shows that the decoder reads the nested
        // "packet" object.
        RedEnvelopContent content = (RedEnvelopContent) MsgManager.getInstance().decode(19, "{\"packet\":{\"packet_id\":\"p1\"}}");
        assertEquals("p1", content.packet.packet_id);
        assertTrue(RedEnvelopeMsgRegistry.INSTANCE.getProvider(19) instanceof RedEnvelopeContentHandler);
        RedEnvelopeOptions options = (RedEnvelopeOptions) SharedConstants.INSTANCE.invoke(19, "msg_config");
        assertTrue(options.enabled);
        assertFalse(options.forwardable);

        ((PopupMenuItem) SharedConstants.INSTANCE.invoke(app, "personal_center_wallet")).getIClick().onClick();
        // Clicking the wallet menu item starts WalletActivity from the application.
        assertEquals(WalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A channel of type 1 leads to the single-send screen, which gets the channel as an extra;
        // a channel of type 2 leads to the group-send screen.
        SharedConstants.INSTANCE.invoke(new WKChannel("bob", (byte) 1), "send_red_en");
        Intent single = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleSendActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("bob", ((WKChannel) single.getParcelableExtra("channel")).channelID);
        SharedConstants.INSTANCE.invoke(new WKChannel("g1", (byte) 2), "send_red_en");
        assertEquals(GroupSendActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
