/*
 * Tests the red packet detail screen using packets made through the real RedPacketApi against a
 * stub server. In the tests, the IM side is set up as "bob", so the screen's own claim is bob's.
 * One test sends a three-way split, lets three users claim it, and checks the rows, the best-luck
 * mark, the amounts and the record link. Another checks that bob's own claim takes his local name,
 * and that updating another channel leaves the sender line alone. A third checks the toast for a
 * missing detail and the inert record link.
 */
package com.chat.redenvelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.TestServer.body;
import static stub.api.TestServer.call;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.redenvelop.model.Claims;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.chat.redenvelop.model.SendEnvelopeResult;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelType;
import com.lorvevan.wukongim.manager.ChannelManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.redpacket.RedPacketApi;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeDetailActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Sets up the IM side as "bob", which findClaimByUserId and the one-to-one name check rely
        // on.
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "bob", "t");
    }

    @After
    public void tearDown() {
        server.server.stop();
    }

    @Test
    public void detailShowsTheClaimsWithBestLuckMarked() throws Exception {
        RedPacketApi api = WKBaseModel.createService(RedPacketApi.class);
        server.login("ann", 5_000).payPassword = "123456";
        // A LUCKY_SPLIT of 1000 into 3 parts for group channel "g1", paid with ann's pay password
        // set above.
        String id = ((SendEnvelopeResult) call(api.sendEnvelope(body("type", "LUCKY_SPLIT", "total_amount", 1000,
                "count", 3, "channel_id", "g1", "channel_type", 2, "greeting", "Happy new year",
                "pay_password", "123456"))).value).packet_id;
        // Each claimer logs in before claiming; three claims use up the count of 3, so the packet
        // is finished.
        for (String uid : new String[]{"dan", "cid", "bob"}) {
            server.login(uid, 0);
            call(api.claimEnvelope(body("packet_id", id)));
        }
        EnvelopeDetail detail = (EnvelopeDetail) call(api.getEnvelopeDetail(id)).value;
        // Picks the highest amount; on a tie, the earliest claim is kept, because only a strictly
        // larger amount replaces it.
        Claims best = detail.claims.get(0);
        for (Claims c : detail.claims) if (c.amount > best.amount) best = c;

        Intent intent = new Intent().putExtra("detail", detail);
        RedEnvelopeDetailActivity activity = Robolectric.buildActivity(RedEnvelopeDetailActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Measuring and laying out the list creates the row views that findViewByPosition reads.
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(3, rv.getAdapter().getItemCount());
        int bestRow = detail.claims.indexOf(best);
        for (int i = 0; i < 3; i++) {
            View row = rv.getLayoutManager().findViewByPosition(i);
            // Only the best claim's row shows the best-luck label.
            assertEquals(i == bestRow, row.findViewById(R.id.bestLuckTv).getVisibility() == View.VISIBLE);
        }
        assertTrue(activity.detail.claims.get(bestRow).bestLuck);
        Claims mine = RedEnvelopeDetailActivity.findClaimByUserId("bob", detail);
        // Amounts are kept in hundredths and shown with two decimals, so a claim of 333 reads
        // "3.33".
        assertEquals(String.format("%.2f", mine.amount / 100.0), text(activity, R.id.tvAmount));
        assertEquals("Happy new year", text(activity, R.id.tvGreeting));
        // All 3 of 3 parts are claimed, and 1000 shows as "10.00" of "10.00".
        assertEquals("3/3 claimed, 10.00/10.00", text(activity, R.id.tvRvTitle));

        TestServer.tap(activity.findViewById(R.id.recordTv));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedEnvelopeRecordActivity.class.getName(), next.getComponent().getClassName());
        // The record screen receives the packet's status, here "FINISHED".
        assertEquals("FINISHED", next.getStringExtra("status"));
    }

    @Test
    public void aOneToOneDetailNamesTheUsersOwnClaimAsTheUsersInfoDoes() throws Exception {
        RedPacketApi api = WKBaseModel.createService(RedPacketApi.class);
        // The same sender setup, now a SINGLE packet of 200 in one part to bob's personal channel.
        server.login("ann", 5_000).payPassword = "123456";
        String id = ((SendEnvelopeResult) call(api.sendEnvelope(body("type", "SINGLE", "total_amount", 200, "count", 1,
                "channel_id", "bob", "channel_type", 1, "pay_password", "123456"))).value).packet_id;
        server.login("bob", 0);
        UserInfoEntity me = AppConfig.getUserInfo();
        // The local user info, not the server's name, supplies the nickname shown for bob's own
        // claim.
        me.name = "Bobby";
        AppConfig.saveUserInfo(me);
        call(api.claimEnvelope(body("packet_id", id)));
        Intent intent = new Intent().putExtra("detail", (EnvelopeDetail) call(api.getEnvelopeDetail(id)).value);
        RedEnvelopeDetailActivity activity = Robolectric.buildActivity(RedEnvelopeDetailActivity.class, intent).setup().get();
        assertEquals("Bobby", activity.detail.claims.get(0).nickname);
        // another channel's refresh leaves the sender as shown
        WKChannel other = new WKChannel("zed", WKChannelType.PERSONAL);
        other.channelName = "Zed";
        ChannelManager.getInstance().saveOrUpdateChannel(other);
        // Idling the main looper delivers the channel update to the screen before its text is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(text(activity, R.id.tvSender).contains("Zed"));
    }

    @Test
    public void withoutADetailTheScreenSaysSo() throws Exception {
        // With no "detail" extra, the screen toasts "Parameter error", and tapping the record link
        // starts nothing.
        RedEnvelopeDetailActivity activity = Robolectric.buildActivity(RedEnvelopeDetailActivity.class, new Intent()).setup().get();
        assertEquals("Parameter error", ShadowToast.getTextOfLatestToast());
        TestServer.tap(activity.findViewById(R.id.recordTv));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String text(RedEnvelopeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
