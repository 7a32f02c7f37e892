/*
 * Tests SendEnvelopeFragment on its own for a three-member group g1, in LUCKY_SPLIT and
 * EQUAL_SPLIT modes, reusing the pay-sheet helpers of SingleSendActivityTest. open passes "type"
 * and "channel" arguments and commits the fragment at once into a new FragmentActivity, kept in a
 * field that the assertions and the isFinishing waits read. fill types the amount and the count
 * and taps send. ann holds 5_000 hundredths with pay password 123456.
 */
package com.chat.redenvelop.fragment;

import static com.chat.redenvelop.SingleSendActivityTest.assertPayPwdScreen;
import static com.chat.redenvelop.SingleSendActivityTest.awaitPayPop;
import static com.chat.redenvelop.SingleSendActivityTest.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stub.api.TestServer.await;
import static stub.api.TestServer.tap;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.chat.redenvelop.R;
import com.chat.redenvelop.pop.PayPwdPop;
import com.lorvevan.wukongim.entity.WKChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import j6.SendEnvelopeBinding;
import stub.api.RedPacketRoutes;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SendEnvelopeFragmentTest {
    private TestServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.login("ann", 5_000).payPassword = "123456";
    }

    @After
    public void tearDown() {
        server.server.stop();
    }

    /** The group send tab of a group of three members. */
    private SendEnvelopeBinding open(String type) {
        WKChannel group = new WKChannel("g1", (byte) 2);
        group.remoteExtraMap = new HashMap<>();
        // member_count 3 sets the count limit shown in tvMaxCount and used by the
        // red_envelope_num_larger check.
        group.remoteExtraMap.put("member_count", 3);
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putParcelable("channel", group);
        SendEnvelopeFragment fragment = new SendEnvelopeFragment();
        fragment.setArguments(args);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its binding exists on return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.wkVBinding;
    }

    private void fill(SendEnvelopeBinding b, String amount, String count) throws Exception {
        b.edtAmount.setText(amount);
        b.edtCount.setText(count);
        tap(b.tvSend);
    }

    @Test
    public void luckyRedEnvelopeIsSentToTheGroupAfterThePayPassword() throws Exception {
        SendEnvelopeBinding b = open("LUCKY_SPLIT");
        assertEquals(activity.getString(R.string.total_amount), b.tvAmountLabel.getText().toString());
        assertEquals(activity.getString(R.string.red_envelope_num_limit, "3"), b.tvMaxCount.getText().toString());
        assertFalse(b.tvSend.isEnabled());
        b.edtGreeting.setText("luck");
        // 1.15 in 3 packets, stored as 115 hundredths with a count of 3.
        fill(b, "1.15", "3");
        assertEquals("1.15", b.tvTotalAmount.getText().toString());
        PayPwdPop pop = awaitPayPop();
        assertEquals(activity.getString(R.string.luk_red_envelope), pop.typeView.getText().toString());
        typePassword(pop, "123456");
        // The host activity finishes once the send has succeeded.
        await(activity::isFinishing);
        RedPacketRoutes.Packet p = server.redPackets.packets.values().iterator().next();
        assertEquals("LUCKY_SPLIT", p.type);
        assertEquals(115, p.totalAmount);
        assertEquals(3, p.totalCount);
        assertEquals("g1", p.channelId);
        assertEquals("luck", p.greeting);
    }

    @Test
    public void equalSplitSendsTheAmountOfEachPacketTimesTheCountWithinTheGroupSize() throws Exception {
        SendEnvelopeBinding b = open("EQUAL_SPLIT");
        // In equal split the amount typed is per packet, hence this label.
        assertEquals(activity.getString(R.string.red_envelope_single_amount), b.tvAmountLabel.getText().toString());
        // A count of 0 is refused with an inline error, and the pay sheet is not showing.
        fill(b, "2", "0");
        await(() -> b.tvErrorTip.getText().toString().equals(activity.getString(R.string.red_envelope_input_num)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The total is per-packet amount times count (2 × 4 = "8.00"), but 4 packets exceed the 3
        // members.
        fill(b, "2", "4");
        assertEquals("8.00", b.tvTotalAmount.getText().toString());
        await(() -> b.tvErrorTip.getText().toString().equals(activity.getString(R.string.red_envelope_num_larger, 3)));
        // 20 × 3 = 60.00 is more than ann's 50.00.
        fill(b, "20", "3");
        await(() -> b.tvErrorTip.getText().toString().equals(activity.getString(R.string.red_envelope_wallet_amount_not_enough)));
        // 2 × 3 = 6.00 is within both limits, so the stub stores 600 with a count of 3.
        fill(b, "2", "3");
        typePassword(awaitPayPop(), "123456");
        await(activity::isFinishing);
        RedPacketRoutes.Packet p = server.redPackets.packets.values().iterator().next();
        assertEquals("EQUAL_SPLIT", p.type);
        assertEquals(600, p.totalAmount);
        assertEquals(3, p.totalCount);
    }

    @Test
    public void luckyPacketsNeedACountAndACentEachAndForgetOpensThePayPasswordScreen() throws Exception {
        SendEnvelopeBinding b = open("LUCKY_SPLIT");
        fill(b, "0.02", "0");
        await(() -> b.tvErrorTip.getText().toString().equals(activity.getString(R.string.red_envelope_input_num)));
        // 0.02 over 3 packets leaves less than 0.01 each, so it is refused.
        fill(b, "0.02", "3");
        await(() -> b.tvErrorTip.getText().toString().equals(activity.getString(R.string.red_envelope_each_smallest)));
        // 0.03 over 3 packets is exactly 0.01 each, so the pay sheet opens.
        fill(b, "0.03", "3");
        PayPwdPop pop = awaitPayPop();
        assertPayPwdScreen(activity, true, pop);
        // The sheet is closed without a password, so no packet may be stored.
        pop.dismiss();
        assertTrue(server.redPackets.packets.isEmpty());
    }
}
