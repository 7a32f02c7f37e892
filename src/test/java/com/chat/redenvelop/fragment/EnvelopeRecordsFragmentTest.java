/*
 * Tests EnvelopeRecordsFragment on its own inside a bare FragmentActivity, in type 0 (received)
 * and type 1 (sent). setUp makes the data through the app's RedPacketApi: ann sends a LUCKY_SPLIT
 * of 300 in 2 packets to g1 and a SINGLE of 200 to bob, then bob logs in and claims both. bob
 * stays logged in after setUp, so the received list is his unless a test switches AppConfig to
 * ann. open adds the fragment and waits for its first page or a toast.
 */
package com.chat.redenvelop.fragment;

import static org.junit.Assert.assertEquals;
import static stub.api.TestServer.await;
import static stub.api.TestServer.body;
import static stub.api.TestServer.call;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.redenvelop.R;
import com.chat.redenvelop.model.ClaimedResult;
import com.chat.redenvelop.model.SendEnvelopeResult;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.redpacket.RedPacketApi;
import databinding.EnvelopeRecordsBinding;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class EnvelopeRecordsFragmentTest {
    private TestServer server;
    /**
     * The stub picks the lucky share, so the expected received total is computed from what the
     * claim returned.
     */
    private long luckyShare;

    /** ann sends a lucky packet (3.00 in 2) to g1 and a single one (2.00) to bob; bob claims both. */
    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        RedPacketApi api = WKBaseModel.createService(RedPacketApi.class);
        server.login("ann", 10_000).payPassword = "123456";
        String lucky = send(api, "LUCKY_SPLIT", 300, 2, "g1", 2);
        String single = send(api, "SINGLE", 200, 1, "bob", 1);
        server.login("bob", 0);
        // bob's claim of the lucky packet; its amount is kept for the total check.
        luckyShare = ((ClaimedResult) call(api.claimEnvelope(body("packet_id", lucky))).value).amount;
        call(api.claimEnvelope(body("packet_id", single)));
    }

    private static String send(RedPacketApi api, String type, int amount, int count, String channel, int channelType) throws Exception {
        return ((SendEnvelopeResult) call(api.sendEnvelope(body("type", type, "total_amount", amount, "count", count,
                "channel_id", channel, "channel_type", channelType, "pay_password", "123456"))).value).packet_id;
    }

    @After
    public void tearDown() {
        server.server.stop();
    }

    private EnvelopeRecordsFragment open(int type) throws Exception {
        EnvelopeRecordsFragment fragment = new EnvelopeRecordsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so wkVBinding is set when it is read next.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        EnvelopeRecordsBinding b = (EnvelopeRecordsBinding) fragment.wkVBinding;
        // The toast branch lets the refused-request test return even though its list never fills.
        await(() -> b.recyclerView.getAdapter().getItemCount() > 1 || ShadowToast.getLatestToast() != null);
        return fragment;
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void receivedRecordsShowTheCountTheTotalAndEachPacket() throws Exception {
        // the sender is named as the chat names them
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "bob", "t");
        WKChannel ann = new WKChannel("ann", (byte) 1);
        ann.channelName = "Ann";
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(ann);
        EnvelopeRecordsFragment f = open(0);
        EnvelopeRecordsBinding b = (EnvelopeRecordsBinding) f.wkVBinding;
        assertEquals(f.getString(R.string.red_envelop_received_num, 2), text(b.tvTotalCount));
        // Total received is luckyShare + 200 in hundredths; for example, a share of 137 gives 337,
        // shown as "3.37".
        assertEquals(String.format("%.2f", (luckyShare + 200) / 100.0), text(b.tvAmount));
        assertEquals(2, f.zeroTypeAdapter.getData().size());
        // Row 0 is the 2.00 single packet, with its sender's name in billTimeTv.
        assertEquals("2.00", text(row(b.recyclerView, 0, R.id.billAmountTv)));
        assertEquals("Ann", text(row(b.recyclerView, 0, R.id.billTimeTv)));
        // Both records fit on the first page, so loading more has ended.
        assertEquals(LoadMoreStatus.End, f.zeroTypeAdapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void sentRecordsShowTheCountTheTotalAndHowManyWereClaimed() throws Exception {
        // Switching to ann's uid and token makes the sent list hers.
        AppConfig.setUid("ann");
        AppConfig.setToken(server.server.user("ann").token);
        EnvelopeRecordsFragment f = open(1);
        EnvelopeRecordsBinding b = (EnvelopeRecordsBinding) f.wkVBinding;
        assertEquals(f.getString(R.string.red_envelop_send_num, 2), text(b.tvTotalCount));
        // 300 + 200 hundredths sent, shown as "5.00".
        assertEquals("5.00", text(b.tvAmount));
        assertEquals(2, f.otherTypeAdapter.getData().size());
        // Row 1 is the lucky packet: 1 of its 2 shares claimed.
        assertEquals("1/2", text(row(b.recyclerView, 1, R.id.billTimeTv)));
        assertEquals(LoadMoreStatus.End, f.otherTypeAdapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void aRefusedRequestIsShown() throws Exception {
        // The stub does not know this token, so the request is refused and its message appears as
        // a toast.
        AppConfig.setToken("expired");
        EnvelopeRecordsFragment f = open(0);
        assertEquals("unauthorized", ShadowToast.getTextOfLatestToast());
        assertEquals(0, f.zeroTypeAdapter.getData().size());
    }

    private static TextView row(RecyclerView rv, int position, int id) {
        // Laying the list out gives rows view holders so their text can be read.
        rv.measure(1000, 5000);
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
