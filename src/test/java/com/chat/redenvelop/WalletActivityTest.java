/*
 * Tests the wallet screen: the balance comes from AppConfig's UserLimitInfo, and the three bill
 * tabs (all, income, expenditure) load from the stub's record list. setUp seeds 23 records and a
 * balance of 12345 hundredths before building the activity. The tab helper selects a tab and waits
 * for its first page; rv finds that tab's RecyclerView, and row lays it out so row views can be
 * read.
 */
package com.chat.redenvelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.TestServer.await;
import static stub.api.TestServer.tap;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserLimitInfo;
import com.chat.redenvelop.fragment.AllFragment;
import com.chat.redenvelop.fragment.ExpenditureFragment;
import com.chat.redenvelop.fragment.IncomeFragment;
import com.chat.redenvelop.model.Bill;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapter.BillAdapter;
import common.shared.SharedConstants;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    private TestServer server;
    private WalletActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.login("ann", 0);
        // 22 records of ann, newest last: even ones claimed (+), odd ones sent (-); one of bob
        for (int i = 0; i < 23; i++) {
            JSONObject r = new JSONObject();
            r.put("id", "r" + i);
            r.put("uid", i == 22 ? "bob" : "ann");
            r.put("type", i % 2 == 0 ? "CLAIM" : "SEND");
            r.put("amount", (i % 2 == 0 ? 1 : -1) * (100 + i));
            r.put("created_at", 1_000_000L * i);
            server.redPackets.records.add(r);
        }
        UserLimitInfo info = new UserLimitInfo();
        // 12345 hundredths is shown as "123.45".
        info.account_count = 12345;
        AppConfig.setUserLimitInfo(info);
        activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.server.stop();
    }

    @Test
    public void walletShowsTheBalanceAndItsUpdates() throws Exception {
        assertEquals("123.45", text(R.id.balanceAmountTv));
        UserLimitInfo info = AppConfig.getUserLimitInfo();
        info.account_count = 500;
        AppConfig.setUserLimitInfo(info);
        // The screen updates its balance from this posted event, so 500 shows as "5.00" without
        // rebuilding.
        SharedConstants.INSTANCE.post(info, "update_user_account_count");
        assertEquals("5.00", text(R.id.balanceAmountTv));
        tap(activity.findViewById(R.id.backIv));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allTabShowsTheRecordsPageByPageAndATapOpensTheBill() throws Exception {
        BillAdapter adapter = tab(0);
        // First page of 20; item 0 is r21 (odd, so -(100 + 21) = -121), showing the newest first
        // and bob's r22 left out.
        assertEquals(20, adapter.getData().size());
        assertEquals(-121, adapter.getData().get(0).amount);
        adapter.getLoadMoreModule().loadMoreToLoading();
        await(() -> adapter.getData().size() > 20);
        // Loading more brings in the last 2 of ann's 22, ending with r0 (+100).
        assertEquals(22, adapter.getData().size());
        assertEquals(100, adapter.getData().get(21).amount);
        // Row 21 shows r0's 100 hundredths as "1.00" once the sign is stripped.
        assertEquals("1.00", row(0, 21, R.id.billAmountTv).replace("+", ""));

        // Position 1 is r20, the second newest of ann's records, so the bill detail opens with it.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r20", ((Bill) next.getSerializableExtra("bill")).id);
    }

    @Test
    public void incomeAndExpenditureTabsShowRecordsOfTheirDirection() throws Exception {
        BillAdapter income = tab(1);
        assertEquals(11, income.getData().size());
        for (Bill b : income.getData()) assertTrue(b.amount > 0);
        // The income list starts with r20, 120 hundredths shown as "+1.20".
        assertEquals("+1.20", row(1, 0, R.id.billAmountTv));
        BillAdapter expenditure = tab(2);
        assertEquals(11, expenditure.getData().size());
        for (Bill b : expenditure.getData()) assertTrue(b.amount < 0);
    }

    /** Selects the tab and waits for its first page. */
    private BillAdapter tab(int index) throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(index).select();
        // Waits until the tab's fragment has a view and its adapter holds data.
        await(() -> rv(index) != null && ((BillAdapter) rv(index).getAdapter()).getData().size() > 0);
        return (BillAdapter) rv(index).getAdapter();
    }

    private RecyclerView rv(int index) {
        // Tab index 0, 1 and 2 map to the all, income and expenditure fragment classes in this
        // order.
        Class<?> type = new Class<?>[]{AllFragment.class, IncomeFragment.class, ExpenditureFragment.class}[index];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The fragment's root view is its RecyclerView, hence the cast.
            if (type.isInstance(f) && f.getView() != null) return (RecyclerView) f.getView();
        }
        return null;
    }

    private String row(int tab, int position, int id) {
        RecyclerView rv = rv(tab);
        // A very tall layout gives rows far down the list, such as position 21, a view holder;
        // rows that are not laid out have none, and the lookup would return null.
        rv.measure(1000, 100_000);
        rv.layout(0, 0, 1000, 100_000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
