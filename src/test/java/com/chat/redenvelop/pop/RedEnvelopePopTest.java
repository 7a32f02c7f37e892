/*
 * Drives the red-envelope pop over a two-share packet of 200 kept by the local people server, with
 * the IM client initialised as user "me". One test clicks open and checks that the claim's answer
 * lowers the remaining count before the 600 ms turn. Only after the looper clock moves does the
 * detail screen start, with a share of 100. The other test marks the packet refunded and checks
 * that the button comes back enabled, with a toast and no new screen.
 */
package com.chat.redenvelop.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.chat.redenvelop.RedEnvelopeDetailActivity;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.lorvevan.wukongim.WKIM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.api.PeopleServer;
import stub.api.RedPacketRoutes;
import stub.api.TestServer;

/** The pop and its router read the clock of the looper, which runs the turn of the button. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.chat.redenvelop.pop", "app.callback2"})
public class RedEnvelopePopTest {
    private final PeopleServer api = new PeopleServer();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RedPacketRoutes.Packet packet = new RedPacketRoutes.Packet();
    private final RedEnvelopePop pop;

    public RedEnvelopePopTest() throws Exception {
        packet.packetId = "p1";
        packet.senderUid = "ann";
        packet.channelType = 2;
        packet.type = "EQUAL_SPLIT";
        packet.totalAmount = packet.remainAmount = 200;
        // Two shares of 200 in an equal split: a claim is expected to give 200 / 2 = 100 and leave
        // remainCount at 1, which is what the first test asserts.
        packet.totalCount = packet.remainCount = 2;
        api.redPackets.packets.put("p1", packet);
        EnvelopeDetail detail = new EnvelopeDetail();
        detail.packetId = "p1";
        detail.senderUid = "ann";
        // a packet is opened in a chat: the IM client runs
        WKIM.getInstance().init(activity, "me", "t");
        pop = new RedEnvelopePop(activity, detail);
        pop.show();
    }

    @After
    public void stop() {
        api.close();
    }

    @Test
    public void openingClaimsAShareAndShowsItsDetailsAfterTheTurn() throws Exception {
        ShadowChoreographer.setPaused(true); // frames of the turn wait for the clock
        pop.openBtn.performClick();
        assertFalse(pop.openBtn.isEnabled());
        // the answer is handled before the clock moves, so the turn of 600 ms still lies ahead
        TestServer.await(() -> pop.packet.remainCount == 1);
        // Nothing has started yet, because the detail screen waits for the turn and the paused
        // frames hold the turn back.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Moving the looper clock by exactly the turn's 600 ms runs the turn to its end and then
        // the switch to the detail screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedEnvelopeDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(100L, shown.getLongExtra("amount", 0));
        assertEquals(1, ((EnvelopeDetail) shown.getSerializableExtra("detail")).remainCount);
        assertFalse(pop.isShow());
    }

    @Test
    public void aRefusedClaimLetsTheUserTryAgain() throws Exception {
        packet.status = "REFUNDED";
        pop.openBtn.performClick();
        // Polls until the refused answer re-enables the button; the toast, the stopped animator
        // and the still-shown pop are checked only after that.
        TestServer.await(() -> pop.openBtn.isEnabled());
        assertEquals("red packet is REFUNDED", ShadowToast.getTextOfLatestToast());
        assertFalse(pop.openAnimator.isRunning());
        assertTrue(pop.isShow());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
