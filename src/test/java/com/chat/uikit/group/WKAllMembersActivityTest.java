/*
 * Robolectric tests for the group member list of g1, backed by a PeopleServer stub. They check
 * that only g1's server members are shown, that typing narrows them, that scrolling to the end
 * loads a second page, and that stored members are shown when the server is closed.
 */
package com.chat.uikit.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannelMember;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.api.Accounts;
import stub.api.PeopleServer;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class WKAllMembersActivityTest {
    private final PeopleServer api = new PeopleServer();

    /**
     * JUnit builds a new instance per test, so the IM SDK is started before every test as "me".
     */
    public WKAllMembersActivityTest() throws Exception {
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "me", "t");
    }

    @After
    public void stop() {
        api.close();
    }

    private WKAllMembersActivity open() {
        return Robolectric.buildActivity(WKAllMembersActivity.class, new Intent().putExtra("groupId", "g1")).setup().get();
    }

    @Test
    public void theServersMembersAreShownAndTheSearchNarrowsThem() throws Exception {
        api.scan.addMember("g1", "u1", "Ann");
        api.scan.addMember("g1", "u2", "Bob");
        // The g2 member must not appear, which leaves 2 rows for g1.
        api.scan.addMember("g2", "u3", "Cid");
        WKAllMembersActivity activity = open();
        TestServer.await(() -> activity.adapter.getData().size() == 2);
        assertEquals("Ann", activity.adapter.getData().get(0).memberName);
        assertEquals("g1", activity.adapter.getData().get(1).channelID);
        // The page root's child 0 is the search field and child 1 is the list.
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) page.getChildAt(0)).setText("Bo");
        TestServer.await(() -> activity.adapter.getData().size() == 1);
        assertEquals("u2", activity.adapter.getData().get(0).memberUID);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // 60 members: the first load shows 50, and reaching position 50 loads the remaining 10 as
        // page 2, ending at u59.
        for (int i = 0; i < 60; i++) api.scan.addMember("g1", "u" + i, "M" + i);
        WKAllMembersActivity activity = open();
        TestServer.await(() -> activity.adapter.getData().size() == 50);
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = (RecyclerView) page.getChildAt(1);
        list.scrollToPosition(50);
        // Binding row 50 after the scroll is what sets off the next-page load in this test.
        Accounts.row(list, 50);
        TestServer.await(() -> activity.adapter.getData().size() == 60);
        assertEquals(2, activity.page);
        assertEquals("u59", activity.adapter.getData().get(59).memberUID);
    }

    @Test
    public void withoutTheServerTheStoredMembersAreShown() throws Exception {
        WKChannelMember stored = new WKChannelMember();
        stored.channelID = "g1";
        stored.channelType = 2;
        stored.memberUID = "u9";
        stored.memberName = "Stored";
        WKIM.getInstance().getChannelMembersManager().save(stored);
        // The server is closed before the screen opens, so only the locally saved u9 can appear.
        api.close();
        WKAllMembersActivity activity = open();
        TestServer.await(() -> activity.adapter.getData().size() == 1);
        assertEquals("u9", activity.adapter.getData().get(0).memberUID);
    }
}
