package com.lorvevan.wukongim.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvevan.wukongim.IMTest;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKSyncChat;
import com.lorvevan.wukongim.entity.WKSyncConvMsg;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationManagerTest extends IMTest {

    @Test
    public void connectingSyncsConversationsThroughTheApp() {
        ConversationManager conversations = WKIM.getInstance().getConversationManager();
        List<String> asked = new ArrayList<>();
        conversations.addOnSyncConversationListener((seqs, count, version, back) -> {
            asked.add(seqs);
            WKMsg m = new WKMsg();
            m.clientMsgNO = "c1";
            m.fromUID = "u2";
            m.channelID = "u2";
            m.channelType = 1;
            m.type = 1;
            m.content = "{\"type\":1,\"content\":\"missed\"}";
            m.timestamp = 100;
            WKSyncConvMsg conv = new WKSyncConvMsg();
            conv.channel_id = "u2";
            conv.channel_type = 1;
            conv.unread = 3;
            conv.timestamp = 100;
            conv.recents = Collections.singletonList(m);
            WKSyncChat chat = new WKSyncChat();
            chat.conversations = Collections.singletonList(conv);
            back.onBack(chat);
        });
        connect("u1");
        waitFor(() -> !conversations.getAll().isEmpty() && conversations.getAll().get(0).unreadCount == 3);
        conversations.addOnSyncConversationListener(null);
        assertEquals("", asked.get(0));
        WKUIConversationMsg c = conversations.getAll().get(0);
        assertEquals("c1", c.getWkMsg().clientMsgNO);

        assertTrue(conversations.deleteWitchChannel("u2", (byte) 1));
        assertFalse(conversations.deleteWitchChannel("u2", (byte) 1));
    }
}
