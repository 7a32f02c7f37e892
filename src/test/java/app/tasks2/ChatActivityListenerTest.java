/*
 * Tests ChatActivityListener, a handler built on a ChatActivity with a numeric code and driven
 * through invoke, onResult and onChannelStateChanged, together with the chat screen's own
 * network-refresh, reminder and read-receipt behaviour. Every test runs inside a ChatEnv that
 * supplies the stub API and IM servers. Messages go straight into the database through msg.
 * Results are read from views, toasts, the chat adapter's items, and the records the stub keeps.
 */
package app.tasks2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ChatEnv.until;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.act.WKWebViewActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.WKChannelState;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;
import com.chat.uikit.chat.ChatActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.db.WKDBHelper;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.message.WKConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import helpers.MessageStore;
import items.MessageItem;
import read.ReadReport;
import stub.api.TestServer;
import testsupport.ChatEnv;
import utils.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityListenerTest {
    private static OssInfo.EndpointsDTO.NodeInfo node(int port) {
        OssInfo.EndpointsDTO.NodeInfo n = new OssInfo.EndpointsDTO.NodeInfo();
        n.ip = "127.0.0.1";
        n.port = port;
        return n;
    }

    /**
     * A person-channel (type 1) message with client number "c" + seq and message id "m" + seq. It
     * is saved straight to the database before being returned.
     */
    private static WKMsg msg(String channelId, int type, String content, int seq) {
        WKMsg m = new WKMsg();
        m.clientMsgNO = "c" + seq;
        m.messageID = "m" + seq;
        m.channelID = channelId;
        m.channelType = 1;
        m.type = type;
        m.content = content;
        m.messageSeq = seq;
        WKDBHelper.save(m);
        return m;
    }

    @Test
    public void networkButtonRacesTheNodesAndReconnectsTheChat() throws Exception {
        // Binding port 0 takes a free port; closing it leaves a port where nothing listens, used
        // as the dead node.
        try (ChatEnv env = new ChatEnv(); ServerSocket gone = new ServerSocket(0)) {
            int dead = gone.getLocalPort();
            gone.close();
            BootInfo boot = new BootInfo();
            boot.setApiUrl(env.api.url());
            boot.setOssInfo(new OssInfo());
            boot.getOssInfo().setEndpoints(new OssInfo.EndpointsDTO());
            // The dead node comes first and the stub IM server second.
            boot.getOssInfo().getEndpoints().tcp = Arrays.asList(node(dead), node(env.im.port()));
            AppConfig.saveBootInfo(boot);
            ChatActivity chat = ChatEnv.chat("u2", 1);
            View button = chat.binding.header.networkButton;
            button.performClick();
            // The button is disabled while the refresh is under way.
            assertFalse(button.isEnabled());
            until(() -> "Network refreshed".equals(ShadowToast.getTextOfLatestToast()));
            until(() -> ChatEnv.conn().getStatus() == WKConnection.CONNECTED);
            // The live node is saved as the TCP address, and the API base URL comes from the boot
            // info.
            assertEquals("127.0.0.1:" + env.im.port(), AppConfig.getBootInfo().getTcpAddress());
            assertEquals(env.api.url(), AppConfig.apiBaseUrl);
            assertTrue(button.isEnabled());

            // a boot info without an API address fails, and the button can be tapped again
            boot.setApiUrl("");
            AppConfig.saveBootInfo(boot);
            // Clears the earlier toast so the wait below sees only the new one.
            ShadowToast.reset();
            button.performClick();
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Network refresh failed", ShadowToast.getTextOfLatestToast());
            assertTrue(button.isEnabled());
        }
    }

    @Test
    public void aRefusedMessageIsReportedAndStaysFailedWhenTheServerCantDeliverIt() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            // The IM connection must be up before the send, otherwise the server never gets to
            // refuse it.
            ChatEnv.conn().connection();
            until(() -> ChatEnv.conn().getStatus() == WKConnection.CONNECTED);
            ChatActivity chat = ChatEnv.chat("g1", 2);
            // a robot command goes into the chat; the IM server refuses it (not a member of g1)
            new ChatActivityListener(chat, 5).invoke("/help");
            // The stub records the refused send. Its channel, client number and payload text match
            // the stored message.
            until(() -> !env.routes.failedSends.isEmpty());
            JSONObject failed = env.routes.failedSends.get(0);
            WKMsg sent = WKIM.getInstance().getMsgManager().getAll().get(0);
            assertEquals("g1", failed.getString("channel_id"));
            assertEquals(sent.clientMsgNO, failed.getString("client_msg_no"));
            assertEquals("/help", failed.getJSONObject("payload").getString("content"));
            // the API server can't deliver it either (its sender is not in g1): the row stays failed
            TestServer.await(() -> WKIM.getInstance().getMsgManager().getAll().get(0).status != 2);
            assertEquals(2, WKIM.getInstance().getMsgManager().getAll().get(0).status);
        }
    }

    @Test
    public void theServersRemindersShowAndTappingThemMarksThemDone() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            // Reminders 1 and 2 are for u2 with 1 as the fourth argument, and 2 is already done.
            // Reminder 3 uses 2 there and carries text. Reminder 4 belongs to g9.
            env.routes.addReminder(1, "u2", 1, 1, "");
            env.routes.addReminder(2, "u2", 1, 1, "");
            env.routes.reminders.get(2L).put("done", 1);
            env.routes.addReminder(3, "u2", 1, 2, "Meeting at five");
            env.routes.addReminder(4, "g9", 2, 1, "");
            ChatActivity chat = ChatEnv.chat("u2", 1);
            until(() -> chat.binding.collapsedTips.getVisibility() == View.VISIBLE && chat.binding.topBanner.getVisibility() == View.VISIBLE);
            // Of the four, only reminder 1 ends up in reminderIds, and reminder 3's text shows in
            // the top banner.
            assertEquals(List.of(1L), chat.reminderIds);
            assertEquals("Meeting at five", chat.binding.topBanner.getText().toString());

            // Tapping the tips marks reminder 1 done on the server, leaves 3 alone, empties the
            // list and hides the tips.
            chat.binding.collapsedTips.performClick();
            until(() -> env.routes.reminders.get(1L).getIntValue("done") == 1);
            assertEquals(0, env.routes.reminders.get(3L).getIntValue("done"));
            assertTrue(chat.reminderIds.isEmpty());
            assertEquals(View.GONE, chat.binding.collapsedTips.getVisibility());

            // Tapping the banner marks reminder 3 done and hides the banner.
            chat.binding.topBanner.performClick();
            until(() -> env.routes.reminders.get(3L).getIntValue("done") == 1);
            assertEquals(View.GONE, chat.binding.topBanner.getVisibility());
        }
    }

    @Test
    public void theOtherSidesReadSeqMarksTheOpenChatsMessagesRead() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            // Two stored u2 messages, at seq 118 and 125.
            msg("u2", 1, "{\"type\":1,\"content\":\"a\"}", 118);
            msg("u2", 1, "{\"type\":1,\"content\":\"b\"}", 125);
            ChatActivity chat = ChatEnv.chat("u2", 1);
            List<MessageItem> rows = chat.chatAdapter.items;
            // A max read seq of 120 falls between the two.
            MessageStore.instance.setMaxReadSeq("u2", (byte) 1, 120);
            // Saving another channel, u3, leaves the rows unchanged.
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(new WKChannel("u3", (byte) 1));
            assertEquals(0, rows.get(0).msg.remoteExtra.readedCount);
            // Saving u2 marks only the row with seq 118 ≤ 120 as read; 125 stays at 0.
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(new WKChannel("u2", (byte) 1));
            assertEquals(1, rows.get(0).msg.remoteExtra.readedCount);
            assertEquals(0, rows.get(1).msg.remoteExtra.readedCount);
        }
    }

    @Test
    public void channelEventsRedrawTheChat() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            msg("g1", 1, "{\"type\":1,\"content\":\"hi\"}", 1);
            ChatActivity chat = ChatEnv.chat("g1", 1);
            // a page of messages is loaded again once a request succeeds
            assertEquals(1, chat.chatAdapter.items.size());
            msg("g1", 1, "{\"type\":1,\"content\":\"more\"}", 2);
            new ChatActivityListener(chat, 14).onResult(500, "");
            assertEquals(1, chat.chatAdapter.items.size());
            new ChatActivityListener(chat, 14).onResult(200, "");
            assertEquals("more", chat.chatAdapter.items.get(1).text);
            chat.loadingFlag = true;
            // Another listener clears loadingFlag on a 200 result.
            new ChatActivityListener(chat, 0).onResult(200, "");
            assertFalse(chat.loadingFlag);

            // text messages are decoded again
            chat.chatAdapter.items.get(0).text = "stale";
            // invoke returns 1 and rebuilds item 0's text from its stored content.
            assertEquals(1, new ChatActivityListener(chat, 3).invoke(null));
            assertEquals("hi", chat.chatAdapter.items.get(0).text);

            // the online count shows in groups only
            TextView online = chat.binding.header.onlineCountText;
            WKChannelState state = new WKChannelState();
            state.online_count = 3;
            new ChatActivityListener(chat, 0).onChannelStateChanged(state);
            // channelType is still 1, so no count is shown. After it is set to 2, the count
            // appears as "3 online".
            assertEquals("", online.getText().toString());
            chat.channelType = 2;
            new ChatActivityListener(chat, 0).onChannelStateChanged(state);
            assertEquals("3 online", online.getText().toString());

            // the banner folds into the tips
            chat.topBannerVisible = true;
            // With topBannerVisible set, invoke hides the banner, shows the tips and sets the
            // banner's top margin to 10 dp.
            new ChatActivityListener(chat, 4).invoke(null);
            assertEquals(View.GONE, chat.binding.topBanner.getVisibility());
            assertEquals(View.VISIBLE, chat.binding.collapsedTips.getVisibility());
            assertEquals(ScreenUtils.dp2px(10f), ((RelativeLayout.LayoutParams) chat.binding.topBanner.getLayoutParams()).topMargin);

            // a deleted channel closes its chat only
            new ChatActivityListener(chat, 2).invoke(new WKChannel("g1", (byte) 1));
            assertFalse(chat.isFinishing());
            new ChatActivityListener(chat, 2).invoke(new WKChannel("g1", (byte) 2));
            assertTrue(chat.isFinishing());
        }
    }
}
