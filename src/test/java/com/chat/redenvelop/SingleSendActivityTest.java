/*
 * Tests the single-chat send screen against the stub REST server, and holds the static pay-sheet
 * helpers (awaitPayPop, typePassword, assertPayPwdScreen) that the other red-packet tests import.
 * Each test builds SingleSendActivity with a channel extra for bob, fills the binding's fields,
 * taps send and then checks the inline error, a toast, the next started activity or the packet the
 * stub stored. Amounts typed with two decimals reach the stub in hundredths: "4.35" becomes 435,
 * and ann's 5_000 drops to 4_565.
 */
package com.chat.redenvelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.TestServer.await;
import static stub.api.TestServer.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.redenvelop.pop.PayPwdPop;
import com.lorvevan.wukongim.entity.WKChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import databinding.SingleSendBinding;
import stub.api.ApiServer;
import stub.api.RedPacketRoutes;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SingleSendActivityTest {
    private TestServer server;
    private ApiServer.User ann;
    private SingleSendActivity activity;
    private SingleSendBinding b;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // 5_000 hundredths, so 50.00 is the most a single packet can take.
        ann = server.login("ann", 5_000);
        ann.payPassword = "123456";
        Intent intent = new Intent().putExtra("channel", new WKChannel("bob", (byte) 1));
        activity = Robolectric.buildActivity(SingleSendActivity.class, intent).setup().get();
        b = (SingleSendBinding) activity.wkVBinding;
    }

    @After
    public void tearDown() {
        server.server.stop();
    }

    @Test
    public void sendsASingleRedEnvelopeAfterThePayPassword() throws Exception {
        // Send stays disabled until an amount is entered.
        assertFalse(b.tvSend.isEnabled());
        b.edtAmount.setText("4.35");
        assertEquals("4.35", b.tvTotalAmount.getText().toString());
        assertTrue(b.tvSend.isEnabled());
        b.edtGreeting.setText("hi");
        tap(b.tvSend);
        PayPwdPop pop = awaitPayPop();
        assertEquals("4.35", pop.amountView.getText().toString());
        assertEquals(activity.getString(R.string.normal_red_envelope), pop.typeView.getText().toString());
        // Only after the correct password does the stub store the packet and debit ann.
        typePassword(pop, "123456");
        await(activity::isFinishing);
        RedPacketRoutes.Packet p = server.redPackets.packets.values().iterator().next();
        assertEquals("SINGLE", p.type);
        assertEquals(435, p.totalAmount);
        assertEquals(1, p.totalCount);
        assertEquals("bob", p.channelId);
        assertEquals("hi", p.greeting);
        assertEquals(4_565, ann.balance);
    }

    @Test
    public void tooSmallOrTooLargeAmountsAndAWrongPasswordAreRefused() throws Exception {
        // Zero is refused on the screen at once, with no wait and no pay sheet.
        b.edtAmount.setText("0");
        tap(b.tvSend);
        assertEquals(activity.getString(R.string.red_envelope_each_amount_smallest), b.errorTipTv.getText().toString());
        assertNull(payPop());

        // 50.01 is 5_001 hundredths, one more than the balance; this error is only awaited, not
        // read at once.
        b.edtAmount.setText("50.01");
        tap(b.tvSend);
        await(() -> activity.getString(R.string.red_envelope_wallet_amount_not_enough).equals(b.errorTipTv.getText().toString()));
        assertEquals(View.VISIBLE, b.errorTipTv.getVisibility());
        assertNull(payPop());

        // Exactly the balance is allowed, so the pay sheet opens.
        b.edtAmount.setText("50");
        tap(b.tvSend);
        typePassword(awaitPayPop(), "111111");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong pay password", ShadowToast.getTextOfLatestToast());
        // A refused password leaves the screen open and stores no packet.
        assertFalse(activity.isFinishing());
        assertTrue(server.redPackets.packets.isEmpty());
    }

    @Test
    public void withoutAPayPasswordOrOnForgetThePayPasswordScreenOpens() throws Exception {
        b.edtAmount.setText("1");
        tap(b.tvSend);
        // With a pay password set, "forget" opens the pay-password screen with modify true.
        assertPayPwdScreen(activity, true, awaitPayPop());

        // With no pay password on the stub account, the send tap goes straight to the pay-password
        // screen.
        ann.payPassword = "";
        tap(b.tvSend);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(activity.getString(R.string.no_pay_pwd), ShadowToast.getTextOfLatestToast());
        // The default of true means only an extra explicitly set to false passes, so a missing
        // extra fails.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("modify", true));
    }

    /** Taps "forget" on the pay sheet: the pay-password screen opens to modify it. */
    public static void assertPayPwdScreen(Activity activity, boolean modify, PayPwdPop pop) throws Exception {
        tap(pop.forgetView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayPwdActivity.class.getName(), next.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing extra fails whichever
        // mode is asserted.
        assertEquals(modify, next.getBooleanExtra("modify", !modify));
    }

    /** Waits for the pay-password sheet. */
    public static PayPwdPop awaitPayPop() throws InterruptedException {
        await(() -> payPop() != null);
        return payPop();
    }

    /** The pay-password sheet showing, if any. */
    private static PayPwdPop payPop() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The sheet's view is the first child of the latest dialog's content frame; no dialog, or
        // a closed one, gives null.
        View content = dialog == null || !dialog.isShowing() ? null
                : ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return content instanceof PayPwdPop ? (PayPwdPop) content : null;
    }

    /** Types the digits on the sheet's keypad (keys 1-9, then 0 at position 10). */
    public static void typePassword(PayPwdPop pop, String digits) throws Exception {
        ViewGroup keyboard = pop.findViewById(R.id.keyboard_view);
        for (char c : digits.toCharArray()) {
            // '1' to '9' map to children 0 to 8 and '0' to child 10; for example, "123456" taps
            // children 0 to 5.
            View key = keyboard.getChildAt(c == '0' ? 10 : c - '1');
            // The key's label is checked before the tap, so a reordered keypad fails here instead
            // of entering the wrong digits.
            assertEquals(String.valueOf(c), ((TextView) key).getText().toString());
            tap(key);
        }
    }
}
