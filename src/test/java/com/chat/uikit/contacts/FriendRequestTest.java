/*
 * End-to-end friend flows through the tab screen against a chat environment whose routes share one
 * ScanRoutes store. The first test has "me" find bob, send a request, and then sees bob in the
 * contacts after bob accepts over HTTP. It then opens a chat from his page. The second test seeds
 * a request to "me", checks the count on New friends, accepts it from its row, and sees the count
 * clear. Each test keeps its activity controller and environment in fields so the @After hook can
 * tear them down in order.
 */
package com.chat.uikit.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.Accounts.await;
import static stub.api.Accounts.row;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.fragment.ContactsFragment;
import com.chat.uikit.search.SearchUserActivity;
import com.chat.uikit.user.UserDetailActivity;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.message.WKConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import app.databinding.UserDetailBinding;
import stub.api.AccountRoutes;
import stub.api.ApiServer;
import stub.api.RedPacketRoutes;
import stub.api.ScanRoutes;
import testsupport.AppServers;
import testsupport.ChatEnv;

/**
 * "me" finds bob from the contacts page, asks him to be a friend; once bob accepts, he is in the
 * contacts. A request made to "me" is counted on New friends and accepted there.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
    /**
     * Shared store of requests and friendships. The environment and AccountRoutes both write to
     * it, and the tests read it back for assertions.
     */
    private final ScanRoutes scan = new ScanRoutes();
    private ChatEnv env;
    private ActivityController<TabActivity> screen;

    @After
    public void stop() throws Exception {
        if (screen != null) screen.destroy();
        env.close();
    }

    /** Types text into the latest input dialog and confirms it. */
    public static void answer(String text) {
        // The latest alert dialog's custom view is its EditText. The other test classes reuse this
        // helper for every remark prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aUserFoundIsAskedAndOnceHeAcceptsIsAFriendToChatWith() throws Exception {
        env = new ChatEnv(scan, new AccountRoutes(scan), new RedPacketRoutes());
        // Waits for the IM connection to report CONNECTED before any screen is opened.
        ChatEnv.until(() -> ChatEnv.conn().getStatus() == WKConnection.CONNECTED);
        ApiServer.User bob = env.api.addUser("bob", "Bob", 0);
        screen = Robolectric.buildActivity(TabActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabActivity.class)).setup();
        TabActivity tabs = screen.get();
        ContactsFragment contacts = null;
        // Scans the tab's fragments for the contacts page; if several match, the last one wins.
        for (Object f : tabs.getSupportFragmentManager().getFragments()) if (f instanceof ContactsFragment) contacts = (ContactsFragment) f;
        ((ViewGroup) contacts.getView()).getChildAt(3).performClick();
        SearchUserActivity search = (SearchUserActivity) AppServers.next(tabs);
        search.wkVBinding.searchEt.setText("bob");
        search.wkVBinding.searchButton.performClick();
        UserDetailActivity page = (UserDetailActivity) AppServers.next(search);
        UserDetailBinding views = (UserDetailBinding) UserDetailActivity.bindingOf(page);
        // Waits for bob's name to load; the remark is hidden because he is not yet a friend.
        await(() -> "Bob".contentEquals(views.nameTv.getText()));
        assertEquals(View.GONE, views.remarkTv.getVisibility());
        views.applyBtn.performClick();
        answer("hi, it's me");
        await(() -> "Friend request sent".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject apply = scan.applies.get(0);
        // Joins the three fields so one assertion checks sender, receiver and remark together.
        assertEquals("me bob hi, it's me", apply.getString("from_uid") + " " + apply.getString("to_uid") + " " + apply.getString("remark"));

        // bob accepts on his device
        HttpURLConnection accept = (HttpURLConnection) new URL(env.api.url() + "friend/apply/me/accept").openConnection();
        // The request is authenticated as bob by his token in the "token" header and must return
        // 200.
        accept.setRequestMethod("POST");
        accept.setRequestProperty("token", bob.token);
        assertEquals(200, accept.getResponseCode());
        // Navigation item with id 2 shows the contacts tab, which reloads the friend list.
        tabs.navigationView.findViewById(2).performClick();
        // Effectively final copy so the lambda below can read it.
        ContactsFragment shown = contacts;
        await(() -> shown.adapter.items.size() == 1);
        assertEquals("Bob", ((WKChannel) contacts.adapter.items.get(0)).channelName);
        // The friendship is recorded under bob's uid, with "me" as his first friend.
        assertEquals("me", scan.friends.get("bob").get(0).getString("uid"));
        // and a message to him goes from his page
        search.wkVBinding.searchButton.performClick();
        UserDetailActivity friendPage = (UserDetailActivity) AppServers.next(search);
        UserDetailBinding friendViews = (UserDetailBinding) UserDetailActivity.bindingOf(friendPage);
        assertEquals(View.GONE, friendViews.applyBtn.getVisibility());
        assertEquals(View.VISIBLE, friendViews.remarkTv.getVisibility());
        friendViews.sendMsgBtn.performClick();
        // The send-message button starts ChatActivity with bob's uid as channelId.
        Intent chat = shadowOf(friendPage).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bob", chat.getStringExtra("channelId"));
    }

    @Test
    public void aRequestIsCountedOnNewFriendsUntilSeenAndAcceptedFromItsRow() throws Exception {
        env = new ChatEnv(scan, new AccountRoutes(scan), new RedPacketRoutes());
        env.api.addUser("ann", "Ann", 0);
        // The request is seeded before the tabs open, so the first load already counts it.
        scan.applies.add(new JSONObject().fluentPut("from_uid", "ann").fluentPut("to_uid", "me").fluentPut("remark", "hi"));
        screen = Robolectric.buildActivity(TabActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabActivity.class)).setup();
        TabActivity tabs = screen.get();
        tabs.navigationView.findViewById(2).performClick();
        ContactsFragment contacts = null;
        for (Object f : tabs.getSupportFragmentManager().getFragments()) if (f instanceof ContactsFragment) contacts = (ContactsFragment) f;
        // Child 0 of the contacts page root is the New friends label, which shows the count in
        // parentheses.
        TextView newFriends = (TextView) ((ViewGroup) contacts.getView()).getChildAt(0);
        await(() -> "New friends (1)".contentEquals(newFriends.getText()));
        newFriends.performClick();
        NewFriendsActivity requests = (NewFriendsActivity) AppServers.next(tabs);
        await(() -> requests.adapter.items.size() == 1);
        // Tapping the row opens a confirm dialog, and its positive button accepts the request.
        row(requests.adapter.getRecyclerView(), 0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> requests.adapter.items.isEmpty());
        assertEquals("me", scan.friends.get("ann").get(0).getString("uid"));
        // back on the contacts page: the request was seen, and ann is a friend
        screen.pause().resume();
        ContactsFragment shown = contacts;
        await(() -> shown.adapter.items.size() == 1 && "New friends".contentEquals(newFriends.getText()));
        assertEquals("Ann", ((WKChannel) contacts.adapter.items.get(0)).channelName);
    }
}
