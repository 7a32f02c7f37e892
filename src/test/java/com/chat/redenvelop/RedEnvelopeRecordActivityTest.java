/*
 * Tests the red-packet records screen, whose tabs list received and sent packets. The stub data is
 * made through the app's own RedPacketApi service before the activity is built, and server.login
 * switches the logged-in user, so the order of the login and send calls decides who sent and who
 * claimed. totalCount then waits for a tab's EnvelopeRecordsFragment to show its count line.
 */
package com.chat.redenvelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stub.api.TestServer.await;
import static stub.api.TestServer.body;
import static stub.api.TestServer.call;
import static stub.api.TestServer.tap;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.chat.base.base.WKBaseModel;
import com.chat.redenvelop.fragment.EnvelopeRecordsFragment;
import com.chat.redenvelop.model.SendEnvelopeResult;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.redpacket.RedPacketApi;
import databinding.EnvelopeRecordsBinding;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeRecordActivityTest {
    private TestServer server;

    @After
    public void tearDown() {
        server.server.stop();
    }

    /**
     * Sends a SINGLE packet of 100 hundredths (1.00) to the uid as whoever is logged in, and
     * returns the packet_id from the stub's answer.
     */
    private static String send(RedPacketApi api, String to) throws Exception {
        return ((SendEnvelopeResult) call(api.sendEnvelope(body("type", "SINGLE", "total_amount", 100, "count", 1,
                "channel_id", to, "channel_type", 1, "pay_password", "123456"))).value).packet_id;
    }

    /** bob got a packet from ann and sent her two: the records screen (from the detail) shows them in its tabs. */
    @Test
    public void recordsShowTheReceivedAndTheSentPacketsInTheirTabs() throws Exception {
        server = new TestServer();
        RedPacketApi api = WKBaseModel.createService(RedPacketApi.class);
        // ann logs in first, so this first send is hers.
        server.login("ann", 1_000).payPassword = "123456";
        String fromAnn = send(api, "bob");
        // From here bob is logged in: he claims ann's packet and sends two to her, giving him 1
        // received and 2 sent.
        server.login("bob", 1_000).payPassword = "123456";
        call(api.claimEnvelope(body("packet_id", fromAnn)));
        send(api, "ann");
        send(api, "ann");

        RedEnvelopeRecordActivity activity = Robolectric.buildActivity(RedEnvelopeRecordActivity.class,
                new Intent().putExtra("status", "FINISHED")).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Received", tabs.getTabAt(0).getText().toString());
        assertEquals("Sent", tabs.getTabAt(1).getText().toString());
        // The received tab, built with the activity, reports bob's single claim.
        assertEquals(activity.getString(R.string.red_envelop_received_num, 1), totalCount(activity, 0));
        // Selecting the sent tab makes the pager create it, so its count line can load.
        tabs.getTabAt(1).select();
        assertEquals(activity.getString(R.string.red_envelop_send_num, 2), totalCount(activity, 1));
        tap(activity.findViewById(R.id.backIv));
        assertTrue(activity.isFinishing());
    }

    /** The count line of the records tab of that type, once its first page is shown. */
    private static String totalCount(RedEnvelopeRecordActivity activity, int type) throws InterruptedException {
        // An empty line means the tab has not shown its first page yet; the wait keeps polling
        // until the text is non-empty.
        String[] text = {""};
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Fragments of the other type, or ones whose view is not yet created, are skipped.
                if (f instanceof EnvelopeRecordsFragment && ((EnvelopeRecordsFragment) f).type == type && f.getView() != null) {
                    text[0] = ((EnvelopeRecordsBinding) ((EnvelopeRecordsFragment) f).wkVBinding).tvTotalCount.getText().toString();
                }
            }
            return !text[0].isEmpty();
        });
        return text[0];
    }
}
