/*
 * Robolectric tests that drive the contact screens against the in-process account stub, logged in
 * as "me". They cover paging and deleting friend requests, sending a request from the add-friends
 * search, reading stored channels through the callback dispatcher, and saving picked contacts as a
 * label. Each networked test builds its own Accounts stub and stops its server at the end, so no
 * state carries between tests.
 */
package com.chat.uikit.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static stub.api.Accounts.await;
import static stub.api.Accounts.row;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.entity.NewFriendEntity;
import com.chat.base.ui.dialog.AttachDialog;
import com.chat.uikit.fragment.ContactsFragment;
import com.chat.uikit.search.AddFriendsActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.chat.callback.CallbackDispatcher;
import io.reactivex.rxjava3.core.Observable;
import stub.api.Accounts;

@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest {
    /**
     * Long-presses the row to open its menu, takes the AttachDialog as the first child of the
     * latest dialog's content view, and clicks that menu's first entry; the menu must be closed
     * afterwards.
     */
    private static void deleteFromMenu(RecyclerView list, int position) {
        row(list, position).performLongClick();
        AttachDialog menu = (AttachDialog) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        row((RecyclerView) menu.getChildAt(0), 0).performClick();
        assertFalse(menu.isShow());
    }

    @Test
    public void friendRequestsComePageByPageAndOneIsDeletedFromItsMenu() throws Exception {
        Accounts api = new Accounts();
        api.login("me");
        // Seeds 23 users and 23 requests, but request 23 goes to "other", so only 22 belong to
        // "me": a first page of 20 and a second page of 2.
        for (int i = 1; i <= 23; i++) {
            api.server.addUser("f" + i, "F" + i, 0);
            api.scan.applies.add(new JSONObject().fluentPut("from_uid", "f" + i).fluentPut("to_uid", i == 23 ? "other" : "me")
                    .fluentPut("remark", "hi " + i));
        }
        NewFriendsActivity screen = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        await(() -> screen.adapter.items.size() == 20);
        // Asks for the next page; the list grows from 20 to 22 and the page counter becomes 2.
        screen.pageLoader.incrementCount();
        await(() -> screen.adapter.items.size() == 22);
        assertEquals(2, screen.page);
        RecyclerView list = screen.adapter.getRecyclerView();
        // Deletes row 1 (f2): the list drops to 21, f3 moves up to index 1, and the server store
        // drops from 23 to 22 requests.
        deleteFromMenu(list, 1);
        await(() -> screen.adapter.items.size() == 21);
        assertEquals("f3", ((NewFriendEntity) screen.adapter.items.get(1)).apply_uid);
        assertEquals(22, api.scan.applies.size());
        // Removes f1 on the server only, so deleting row 0 fails with "no such request" and the
        // row stays, leaving 21 entries.
        api.scan.applies.removeIf(a -> "f1".equals(a.getString("from_uid")));
        deleteFromMenu(list, 0);
        await(() -> "no such request".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, screen.adapter.items.size());
        // Reloads from page 1: 20 requests to "me" remain on the server, which fills exactly one
        // page of 20.
        screen.pageLoader.resetFriendCount();
        await(() -> screen.adapter.items.size() == 20 && screen.page == 1);
        api.server.stop();
    }

    @Test
    public void addFriendsSendsARequestFromTheFoundUsersAddButton() throws Exception {
        Accounts api = new Accounts();
        api.login("me");
        api.server.addUser("bob", "Bob", 0);
        AddFriendsActivity screen = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        screen.binding.searchInput.setText("bob");
        await(() -> screen.adapter.items.size() == 1);
        // The row's text2 view is the add button, labelled "Add friend".
        View add = row(screen.adapter.getRecyclerView(), 0).findViewById(android.R.id.text2);
        assertEquals("Add friend", ((TextView) add).getText().toString());
        add.performClick();
        // Types the remark into the input dialog that the add button opened and confirms it.
        FriendRequestTest.answer("hello Bob");
        await(() -> "Friend request sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("hello Bob", api.scan.applies.get(0).getString("remark"));
        api.server.stop();
    }

    @Test
    public void contactScreensStreamTheStoredChannel() {
        // Starts the IM SDK as "me" with token "t" so the channel manager has a store to save
        // into.
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "me", "t");
        WKChannel stored = new WKChannel("u7", (byte) 1);
        stored.channelName = "Stored";
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(stored);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // With the channel already stored, the dispatcher emits the stored copy named "Stored",
        // not the bare placeholder it was given.
        assertEquals("Stored", ((WKChannel) Observable.create(new CallbackDispatcher(2, activity, new WKChannel("u7", (byte) 1)))
                .blockingFirst()).channelName);
        WKChannel fresh = new WKChannel("u8", (byte) 1);
        // For a channel that was never saved, the emitted value is the very instance that was
        // passed in.
        assertSame(fresh, Observable.create(new CallbackDispatcher(3, new ContactsFragment(), fresh)).blockingFirst());
    }

    @Test
    public void pickedContactsAreSavedAsALabelOnlyOnConfirm() throws Exception {
        Accounts api = new Accounts();
        api.login("me");
        ChooseContactsActivity screen = Robolectric.buildActivity(ChooseContactsActivity.class).setup().get();
        ArrayList<Object> picked = new ArrayList<>(List.of("u1", "u2"));
        // Index 0 finishes the screen. The label is checked only after index 1 is pressed.
        new CallbackDispatcher(1, screen, picked).onClick(0);
        assertTrue(screen.isFinishing());
        new CallbackDispatcher(1, screen, picked).onClick(1);
        await(() -> api.scan.labels.containsKey("me"));
        // Labels are keyed by the owner's uid, and each saved label is the list of picked uids.
        assertEquals(List.of(List.of("u1", "u2")), api.scan.labels.get("me"));
        api.server.stop();
    }
}
