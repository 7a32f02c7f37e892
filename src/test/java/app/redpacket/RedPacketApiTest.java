/*
 * Tests the RedPacketApi service against a local TestServer. Each test starts a fresh server,
 * builds the API through WKBaseModel.createService, then checks both the responses and the
 * server's user records. login on the server picks the acting user and seeds its balance, so the
 * calls that follow act as that user until the next login.
 */
package app.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;
import com.chat.redenvelop.model.BillMultiItem;
import com.chat.redenvelop.model.ClaimedResult;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.chat.redenvelop.model.SendEnvelopeResult;
import com.chat.redenvelop.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.api.ApiServer;
import stub.api.TestServer;
import stub.api.TestServer.Result;

import static stub.api.TestServer.body;
import static stub.api.TestServer.call;

@RunWith(RobolectricTestRunner.class)
public class RedPacketApiTest {
    private TestServer server;
    private RedPacketApi api;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        api = WKBaseModel.createService(RedPacketApi.class);
    }

    @After
    public void tearDown() {
        // Stopping each test's server ends it before the next test starts its own.
        server.server.stop();
    }

    @Test
    public void payPasswordOfFewerThanSixDigitsIsRefusedAndAGoodOneIsStored() throws Exception {
        // Logs ann in with a zero balance; a pay password change also needs her login password.
        ApiServer.User ann = server.login("ann", 0);
        ann.loginPassword = "secret";
        // A three-digit pay password is refused with status 400 and the six-digit message, and
        // none is stored.
        Result refused = call(api.setPayPassword(body("login_password", "secret", "pay_password", "123",
                "pay_password_confirmation", "123")));
        assertEquals(400, refused.code);
        assertEquals("pay password must be 6 digits", refused.msg);
        Result ok = call(api.setPayPassword(body("login_password", "secret", "pay_password", "123456",
                "pay_password_confirmation", "123456")));
        assertEquals(200, ((CommonResponse) ok.value).status);
        assertEquals("123456", ann.payPassword);
        // Once a pay password is stored, the user info reports password_new_set.
        assertTrue(((UserInfo) call(api.getUserInfo("ann")).value).password_new_set);
    }

    @Test
    public void luckyPacketIsSplitAmongClaimersAndMovesMoney() throws Exception {
        // Ann starts with 10,000; sending 1000 split three ways must first pass the pay password
        // check.
        ApiServer.User ann = server.login("ann", 10_000);
        ann.payPassword = "123456";
        Result wrong = call(api.sendEnvelope(body("type", "LUCKY_SPLIT", "total_amount", 1000, "count", 3,
                "channel_id", "g1", "channel_type", 2, "pay_password", "000000")));
        assertEquals("wrong pay password", wrong.msg);
        String id = ((SendEnvelopeResult) call(api.sendEnvelope(body("type", "LUCKY_SPLIT", "total_amount", 1000,
                "count", 3, "channel_id", "g1", "channel_type", 2, "greeting", "hi", "pay_password", "123456"))).value).packet_id;
        // The full 1000 leaves ann's balance when the packet is sent, before anyone claims.
        assertEquals(9_000, ann.balance);
        long claimed = 0;
        // Each login switches the acting user, so every claim comes from a new claimer; after each
        // one, the claims so far plus the remaining amount add up to 1000.
        for (String uid : new String[]{"bob", "cid", "dan"}) {
            server.login(uid, 0);
            claimed += ((ClaimedResult) call(api.claimEnvelope(body("packet_id", id))).value).amount;
            assertEquals(claimed, 1000 - ((EnvelopeDetail) call(api.getEnvelopeDetail(id)).value).remainAmount);
        }
        // The three shares use up the total exactly, and the packet turns FINISHED.
        assertEquals(1000, claimed);
        EnvelopeDetail detail = (EnvelopeDetail) call(api.getEnvelopeDetail(id)).value;
        assertEquals("FINISHED", detail.status);
        assertEquals(3, detail.claims.size());
        // The wallet records for the acting user, dan, the third claimer, hold one entry: dan's
        // share, which is also dan's whole balance.
        BillMultiItem bills = (BillMultiItem) call(api.getWalletRecords(1, 20, 1)).value;
        assertEquals(1, bills.list.size());
        assertEquals(detail.claims.get(2).amount.longValue(), bills.list.get(0).amount);
        assertEquals(bills.list.get(0).amount, server.server.user("dan").balance);
        server.login("eve", 0);
        // A fourth claimer is refused once the packet is FINISHED.
        assertEquals("red packet is FINISHED", call(api.claimEnvelope(body("packet_id", id))).msg);
    }
}
