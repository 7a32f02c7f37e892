/*
 * Drives the red-packet send screens end to end against a stub REST server and a stub IM server,
 * linked through setIMServer so that a paid packet comes back as a chat message. setUp connects
 * the IM client as bob and only then points AppConfig's uid and token at ann, so the REST calls
 * made while sending are ann's while the stored messages are what bob's device received. Each test
 * opens a screen through open, fills its binding, taps send and types the pay password with
 * SingleSendActivityTest's helpers. It then waits for the screen to finish and checks the stub's
 * packet and the IM client's stored message of type 19. tearDown waits for the shared connection
 * to reach IDLE before closing the IM stub, so the next test connects from a clean state.
 */
package com.chat.redenvelop;

import static com.chat.redenvelop.SingleSendActivityTest.awaitPayPop;
import static com.chat.redenvelop.SingleSendActivityTest.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.TestServer.await;
import static stub.api.TestServer.tap;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.chat.base.config.AppConfig;
import com.chat.redenvelop.fragment.SendEnvelopeFragment;
import com.chat.redenvelop.model.RedEnvelopContent;
import com.chat.redenvelop.pop.RedEnvelopePop;
import com.google.android.material.tabs.TabLayout;
import com.lorvevan.tsdd.demo.TSApplication;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelMember;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.message.WKConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import chatitem.ChatMessage;
import common.shared.SharedConstants;
import databinding.SingleSendBinding;
import j6.SendEnvelopeBinding;
import msgitem.RedEnvelopeMsgRegistry;
import stub.api.ApiServer;
import stub.api.ChatRoutes;
import stub.api.RedPacketRoutes;
import stub.api.TestServer;
import stub.im.IMServer;
import testsupport.AppServers;

/**
 * ann sends red packets from the send screens that the registry method "send_red_en" opens; the IM
 * client stands for bob's device, where the packet's message (type 19) arrives and is claimed.
 */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Connection manager of the WKIM singleton, shared by every test; connect waits on it for
     * CONNECTED and tearDown waits on it for IDLE.
     */
    private final WKConnection conn = WKIM.getInstance().getConnectionManager();
    private final ChatRoutes chat = new ChatRoutes();
    private TestServer server;
    private IMServer im;
    /**
     * Kept so the group test can switch to bob's token and read his balance after the claim.
     */
    private ApiServer.User bob;

    @Before
    public void setUp() throws Exception {
        server = new TestServer(chat);
        im = new IMServer(0);
        // Without this link a successful send would post no message, and awaitPacketMessage would
        // never return.
        server.redPackets.setIMServer(im);
        bob = server.server.addUser("bob", "bob", 0);
        // ann holds 5_000 in hundredths (50.00), and her pay password is the one every successful
        // typePassword call below enters.
        server.server.addUser("ann", "Ann Lee", 5_000).payPassword = "123456";
        // bob's login is saved and his session connected before the uid and token switch below, so
        // the IM side stays bob's while REST calls become ann's.
        connect("bob");
        // ann sends from her device: the REST calls are hers
        AppConfig.setUid("ann");
        AppConfig.setToken(server.server.users.get("ann").token);
    }

    @After
    public void tearDown() throws Exception {
        conn.disconnect(false);
        // Waiting for IDLE before closing the IM stub keeps the next test's connect from starting
        // while this test's connection is still closing.
        await(() -> conn.getStatus() == WKConnection.IDLE);
        im.close();
        server.server.stop();
    }

    /** uid's device: the app starts with uid's login saved, and its IM session connects. */
    private void connect(String uid) throws InterruptedException {
        // Stores uid's login as if already signed in, pointing at both stubs, so startSession
        // needs no login screen.
        AppServers.savedLogin("local", server.server, im, server.server.users.get(uid));
        TSApplication.startSession(app);
        // Blocks until the IM handshake with the stub completes; the first test calls this a
        // second time to reconnect as ann.
        await(() -> conn.getStatus() == WKConnection.CONNECTED);
    }

    /** The send screen that the chat's red-packet entry opens for the channel. */
    private Activity open(WKChannel channel) {
        // The registry method is expected to start an activity for the channel; it is read back
        // from the application's shadow rather than launched for real.
        SharedConstants.INSTANCE.invoke(channel, "send_red_en");
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            // The class named in the intent is built with that same intent, so the channel extras
            // reach the screen, and setup() takes it to the resumed state before it is returned.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion instead of a checked exception that
            // every caller would have to declare.
            throw new AssertionError(e);
        }
    }

    /** The red-packet message that the IM client stored in the channel. */
    private static WKMsg awaitPacketMessage(String channelId) throws InterruptedException {
        // found stays empty until the poll that first sees a match, so it holds only that poll's
        // matches.
        List<WKMsg> found = new ArrayList<>();
        await(() -> {
            for (WKMsg m : WKIM.getInstance().getMsgManager().getAll()) if (m.type == 19 && channelId.equals(m.channelID)) found.add(m);
            return !found.isEmpty();
        });
        // Exactly one packet message may sit in the channel; a duplicate delivery fails here.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private RedPacketRoutes.Packet sentPacket() {
        // Each test sends one packet, so the first value is that packet; if nothing was sent,
        // next() throws.
        return server.redPackets.packets.values().iterator().next();
    }

    @Test
    public void aSinglePacketReachesBothSidesOfTheChat() throws Exception {
        // A personal channel (type 1) makes the registry open SingleSendActivity, which is why the
        // cast holds.
        SingleSendActivity activity = (SingleSendActivity) open(new WKChannel("bob", (byte) 1));
        SingleSendBinding b = (SingleSendBinding) activity.wkVBinding;
        b.edtAmount.setText("2");
        b.edtGreeting.setText("for you");
        tap(b.tvSend);
        typePassword(awaitPayPop(), "123456");
        // The screen finishes only once the send succeeded, so this wait is what orders the packet
        // checks after the payment.
        await(activity::isFinishing);
        RedPacketRoutes.Packet p = sentPacket();

        // On bob's device a personal message from ann is stored under channel "ann", the sender's
        // uid.
        WKMsg msg = awaitPacketMessage("ann");
        assertEquals("ann", msg.fromUID);
        RedEnvelopContent content = (RedEnvelopContent) msg.baseContentMsgModel;
        assertEquals(p.packetId, content.packet.packet_id);
        assertEquals("for you", content.packet.greeting);

        // Reconnecting as ann shows the same packet on her side, stored under channel "bob".
        connect("ann");
        assertEquals(p.packetId, ((RedEnvelopContent) awaitPacketMessage("bob").baseContentMsgModel).packet.packet_id);
    }

    /** The group send screen of g1 (ann, bob and carl), whose members bob's device knows and tells the IM server. */
    private GroupSendActivity openGroup() {
        List<WKChannelMember> members = new ArrayList<>();
        for (String uid : new String[]{"ann", "bob", "carl"}) {
            WKChannelMember m = new WKChannelMember();
            m.channelID = "g1";
            m.channelType = 2;
            m.memberUID = uid;
            members.add(m);
        }
        // Saved on bob's device so the group screen can look up g1's three members.
        WKIM.getInstance().getChannelMembersManager().save(members);
        WKChannel group = new WKChannel("g1", (byte) 2);
        group.remoteExtraMap = new HashMap<>();
        // member_count 3 caps the number of packets, which the group test reads back as the "3" in
        // tvMaxCount.
        group.remoteExtraMap.put("member_count", 3);
        return (GroupSendActivity) open(group);
    }

    @Test
    public void aLuckyGroupPacketReachesTheMembersAndTheirRowClaimsAShare() throws Exception {
        GroupSendActivity activity = openGroup();
        // LUCKY_SPLIT is the tab shown first, so no tab needs selecting here.
        SendEnvelopeBinding b = shownSendFragment(activity, "LUCKY_SPLIT").wkVBinding;
        assertEquals(activity.getString(R.string.red_envelope_num_limit, "3"), b.tvMaxCount.getText().toString());
        // 3.00 split into 2 packets; the stub should record g1 and a count of 2.
        b.edtAmount.setText("3");
        b.edtCount.setText("2");
        tap(b.tvSend);
        typePassword(awaitPayPop(), "123456");
        await(activity::isFinishing);
        RedPacketRoutes.Packet p = sentPacket();
        assertEquals("g1", p.channelId);
        assertEquals(2, p.totalCount);

        WKMsg msg = awaitPacketMessage("g1");
        assertEquals("ann", msg.fromUID);
        assertEquals(p.packetId, ((RedEnvelopContent) msg.baseContentMsgModel).packet.packet_id);

        // bob taps the packet's row and opens it
        AppConfig.setUid("bob");
        // From here the REST calls are bob's, so the claim below is credited to him.
        AppConfig.setToken(bob.token);
        // A bare Activity gives the row view a context and a parent without opening the chat
        // screen.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(chat);
        // The provider for type 19 builds the row that the chat list would show for this message;
        // tapping it opens the packet popup.
        tap(RedEnvelopeMsgRegistry.INSTANCE.getProvider(19).createView(list, new ChatMessage(msg)));
        await(() -> pop() != null);
        // the popup names the sender as the packet's detail does
        await(() -> AppServers.texts(pop()).contains(app.getString(R.string.red_envelop_detail_from, "Ann Lee")));
        // openBtn is only pressed after the popup shows the sender's name, so the claim runs once
        // the packet details have loaded.
        pop().openBtn.performClick();
        await(() -> p.claims.size() == 1);
        assertEquals("bob", p.claims.get(0).getString("userId"));
        // bob started at 0, so his balance must equal what the claim took from the packet; for
        // example, a total of 300 with 180 remaining leaves him 120.
        assertEquals(p.totalAmount - p.remainAmount, bob.balance);
    }

    @Test
    public void aRefusedEqualSplitSendKeepsTheScreenAndPostsNothing() throws Exception {
        GroupSendActivity activity = openGroup();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        SendEnvelopeBinding b = shownSendFragment(activity, "EQUAL_SPLIT").wkVBinding;
        b.edtAmount.setText("1");
        b.edtCount.setText("2");
        tap(b.tvSend);
        // 111111 is not ann's password, so the stub refuses the send and its message appears as a
        // toast.
        typePassword(awaitPayPop(), "111111");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong pay password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.redPackets.packets.isEmpty());
        // No packet was stored and no message reached bob's device, since nothing was paid.
        assertTrue(WKIM.getInstance().getMsgManager().getAll().isEmpty());
    }

    /** The send tab of that split that is shown, once the pager has made it. */
    private static SendEnvelopeFragment shownSendFragment(GroupSendActivity activity, String type) throws InterruptedException {
        // One-element array so the polling lambda can hand the fragment back out.
        SendEnvelopeFragment[] shown = new SendEnvelopeFragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The pager can hold several tabs at once; only the resumed fragment of the wanted
                // type counts as the one shown.
                if (f instanceof SendEnvelopeFragment && type.equals(((SendEnvelopeFragment) f).type) && f.isResumed()) shown[0] = (SendEnvelopeFragment) f;
            }
            return shown[0] != null;
        });
        assertNotNull(shown[0]);
        return shown[0];
    }

    private static RedEnvelopePop pop() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The popup's view is the first child of the latest dialog's content frame; no dialog, or
        // a closed one, gives null.
        Object content = dialog == null || !dialog.isShowing() ? null : ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return content instanceof RedEnvelopePop ? (RedEnvelopePop) content : null;
    }
}
