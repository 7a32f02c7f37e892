/*
 * Tests the tabbed main screen against local API routes and a local IM server that ChatEnv starts,
 * with the client logged in as "me" and connected before each test. Helpers open the screen, find
 * a page fragment by class, and push messages into the IM server as another user over raw sockets
 * of length-prefixed JSON. Other helpers collect the texts of a row's view tree and long-press a
 * conversation to drive its menu. Tests cover conversation rows and unread counts, offline sync at
 * connect, pin and mute, toasts when the server is down, the entries of the contacts and me pages,
 * and the app update offer.
 */
package com.chat.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.Accounts.await;
import static stub.api.Accounts.row;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.ui.dialog.AttachDialog;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.fragment.ContactsFragment;
import com.chat.uikit.fragment.MyFragment;
import com.lorvevan.tsdd.demo.TSApplication;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.message.WKConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.api.AccountRoutes;
import stub.api.FileRoutes;
import stub.api.ScanRoutes;
import testsupport.ChatEnv;

/** The main screen as the login opens it, for user "me" with a live IM client. */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ScanRoutes scan = new ScanRoutes();
    private final FileRoutes files = new FileRoutes();
    /**
     * The account routes are built on the scan routes; the IM server is handed to them in start,
     * once ChatEnv has created it.
     */
    private final AccountRoutes accounts = new AccountRoutes(scan);
    private ChatEnv env;
    /**
     * Null until tabs is called, hence the null check in stop.
     */
    private ActivityController<TabActivity> screen;

    @Before
    public void start() throws Exception {
        env = new ChatEnv(scan, files, accounts);
        // The IM server is set on the routes before the wait, and each test begins only once the
        // client reports CONNECTED, so messages sent later reach a live client.
        accounts.setIMServer(env.im);
        ChatEnv.until(() -> ChatEnv.conn().getStatus() == WKConnection.CONNECTED);
    }

    /** The pages stop listening to the IM client. */
    @After
    public void stop() throws Exception {
        // The screen is destroyed before the environment is closed, so its pages detach while the
        // IM client still exists.
        if (screen != null) screen.destroy();
        env.close();
    }

    /** The main screen as the login opens it. */
    private TabActivity tabs() {
        // setup runs create, start, resume and makes the screen visible, so the pages are attached
        // when this returns; the controller is kept for stop.
        screen = Robolectric.buildActivity(TabActivity.class, new Intent(app, TabActivity.class)).setup();
        return screen.get();
    }

    private static <T extends Fragment> T page(TabActivity tabs, Class<T> type) {
        // Returns the first attached fragment of that class; if none is attached, the test fails
        // with an AssertionError naming the class.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not paged");
    }

    /** The screens that the views open, in order, the manifest checked. */
    private List<String> opened(View... entries) {
        // With checkActivities(true), a start fails if the target activity is not declared in the
        // manifest, so each returned name is also a registered screen.
        shadowOf(app).checkActivities(true);
        List<String> screens = new ArrayList<>();
        for (View entry : entries) {
            entry.performClick();
            // Each click is expected to start one activity, which is taken off the queue here; the
            // prefix com.chat. is cut, so com.chat.uikit.X is reported as uikit.X.
            screens.add(shadowOf(app).getNextStartedActivity().getComponent().getClassName().replace("com.chat.", ""));
        }
        return screens;
    }

    /** A user of the IM stand-in, on a socket of its own, sends a text to "me". */
    private void textFrom(String uid, String text) throws Exception {
        textFrom(uid, "me", text);
    }

    /** As above, to user to; the user's own messages queued for it come before the answer. */
    private void textFrom(String uid, String to, String text) throws Exception {
        // Each call opens a fresh socket, logs the user in, sends one message and closes; a frame
        // is a four-byte big-endian length followed by that many UTF-8 bytes of JSON.
        try (Socket s = new Socket("127.0.0.1", env.im.port())) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            DataInputStream in = new DataInputStream(s.getInputStream());
            // Two frames in order: a connect as uid with token t, then a send to channel to, type
            // 1, whose payload is itself a JSON string; clientMsgNo is uid plus text, for example
            // bobhi.
            for (JSONObject f : Arrays.asList(new JSONObject().fluentPut("t", "connect").fluentPut("uid", uid).fluentPut("token", "t"),
                    new JSONObject().fluentPut("t", "send").fluentPut("channelId", to).fluentPut("channelType", 1).fluentPut("clientMsgNo", uid + text)
                            .fluentPut("payload", new JSONObject().fluentPut("type", 1).fluentPut("content", text).toJSONString()))) {
                byte[] b = f.toJSONString().getBytes(StandardCharsets.UTF_8);
                out.writeInt(b.length);
                out.write(b);
                out.flush();
                byte[] answer;
                // For the connect frame one answer is read and dropped. For the send frame,
                // answers are read and dropped until one contains sendack, so anything queued for
                // the user is consumed first and the call returns only after the server has
                // acknowledged the send.
                do in.readFully(answer = new byte[in.readInt()]); while (f.containsKey("payload") && !new String(answer, StandardCharsets.UTF_8).contains("sendack"));
            }
        }
    }

    private static List<String> texts(View row) {
        List<String> out = new ArrayList<>();
        // Depth-first walk: a ViewGroup's children are collected in child order before the view
        // itself, so a row reads in layout order; views that hold no text add nothing.
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) out.addAll(texts(((ViewGroup) row).getChildAt(i)));
        if (row instanceof TextView) out.add(((TextView) row).getText().toString());
        return out;
    }

    @Test
    public void anArrivingMessageIsListedAsAConversationAndATapOpensItsChat() throws Exception {
        TabActivity tabs = tabs();
        ChatFragment chats = page(tabs, ChatFragment.class);
        // Before any message arrives, the empty-state view is the one shown.
        assertTrue(chats.defaultState.isShown());
        textFrom("bob", "hi");
        await(() -> chats.chatConversationAdapter.items.size() == 1);
        assertTrue(chats.loadedState.isShown());
        View row = row((RecyclerView) chats.loadedState, 0);
        // The title carries the unread count in brackets, so one message gives "bob (1)", and the
        // last text follows it.
        assertEquals(Arrays.asList("bob (1)", "hi"), texts(row));
        row.performClick();
        Intent chat = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bob", chat.getStringExtra("channelId"));
        // The page's first child is the search entry.
        assertEquals(Arrays.asList("uikit.search.SearchAllActivity"), opened(((ViewGroup) chats.getView()).getChildAt(0)));
    }

    @Test
    public void aNewInstallListsTheChatsOfTheFirstDeviceWithTheirLastMessagesAtConnect() throws Exception {
        // Taking the client offline makes the next three sends queue on the server instead of
        // reaching this app.
        ChatEnv.conn().disconnect(false);
        textFrom("bob", "one");
        textFrom("bob", "hi");
        // the first device of "me" gets bob's messages and answers ann
        textFrom("me", "ann", "see you");
        // Starting the session reconnects, and the sync at connect is expected to build both
        // conversations: ann with me's own reply and no count, and bob with two unread and the
        // later text "hi".
        TSApplication.startSession(app);
        TabActivity tabs = tabs();
        ChatFragment chats = page(tabs, ChatFragment.class);
        RecyclerView list = (RecyclerView) chats.loadedState;
        await(() -> chats.chatConversationAdapter.items.size() == 2);
        // Row order is not asserted, so both rows are read and matched as a set; bob's row is then
        // found by its texts.
        List<List<String>> rows = Arrays.asList(texts(row(list, 0)), texts(row(list, 1)));
        assertTrue(rows.containsAll(Arrays.asList(Arrays.asList("ann", "see you"), Arrays.asList("bob (2)", "hi"))));
        row(list, rows.indexOf(Arrays.asList("bob (2)", "hi"))).performClick();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
        RecyclerView messages = chat.get().binding.messageList;
        // The message list has no window size of its own here, so it is measured and laid out at
        // 1000 by 3000 to create its rows before their texts are read.
        messages.measure(0, 0);
        messages.layout(0, 0, 1000, 3000);
        assertTrue(testsupport.AppServers.texts(messages).containsAll(Arrays.asList("one", "hi")));
        chat.destroy();
    }

    private static int top(String uid) {
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(uid, (byte) 1);
        // A channel that is not stored yet counts as unpinned, 0.
        return channel == null ? 0 : channel.top;
    }

    private static void longPressAction(RecyclerView list, int item) {
        // Uses position 0: taps the given menu item on the first row.
        longPressAction(list, 0, item);
    }

    /** Long-presses the row at position and taps the menu's item; gives the items that the menu showed. */
    private static List<String> longPressAction(RecyclerView list, int position, int item) {
        row(list, position).performLongClick();
        // The menu is the latest dialog; the first child of its content frame is the AttachDialog,
        // whose own first child lists the items.
        AttachDialog menu = (AttachDialog) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView items = (RecyclerView) menu.getChildAt(0);
        List<String> shown = new ArrayList<>();
        // The texts of every menu item are gathered in order before the chosen item is tapped.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) shown.addAll(texts(row(items, i)));
        row(items, item).performClick();
        return shown;
    }

    private static String name(RecyclerView list, int position) {
        // The first text of a row is its title, including any unread count or mute mark.
        return texts(row(list, position)).get(0);
    }

    @Test
    public void readingAChatClearsItsUnreadCountOnTheRowAndOnTheServer() throws Exception {
        // The server's record under me/bob/1 starts with unread 2, matching the two texts that are
        // sent next.
        accounts.conversations.put("me/bob/1", new JSONObject().fluentPut("unread", 2));
        textFrom("bob", "one");
        textFrom("bob", "two");
        TabActivity tabs = tabs();
        ChatFragment chats = page(tabs, ChatFragment.class);
        RecyclerView list = (RecyclerView) chats.loadedState;
        await(() -> chats.chatConversationAdapter.items.size() == 1 && name(list, 0).equals("bob (2)"));
        row(list, 0).performClick();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
        // Opening the chat first clears the count on the row, so "bob (2)" becomes "bob"; the
        // cleared count must then reach the server's record.
        await(() -> name(list, 0).equals("bob"));
        await(() -> accounts.conversations.get("me/bob/1").getIntValue("unread") == 0);
        chat.destroy();
    }

    @Test
    public void pinMovesTheRowAtOnceAndMuteThenUnmuteShowOnTheRowAndInTheMenu() throws Exception {
        // Named channels make the row titles Bob and Ann; the two sends leave one unread message
        // on each.
        env.routes.addChannel("bob", 1, "Bob", 0);
        env.routes.addChannel("ann", 1, "Ann", 0);
        textFrom("bob", "one");
        textFrom("ann", "two");
        ChatFragment chats = page(tabs(), ChatFragment.class);
        RecyclerView list = (RecyclerView) chats.loadedState;
        List<String> names = Arrays.asList("Ann (1)", "Bob (1)");
        await(() -> chats.chatConversationAdapter.items.size() == 2 && names.contains(name(list, 0)) && names.contains(name(list, 1)));
        // Arrival order decides which row is second, so its name is read and the uid is taken from
        // its first three letters in lower case: "Bob (1)" gives bob.
        String second = name(list, 1);
        String uid = second.substring(0, 3).toLowerCase();
        // Item 0 on the second row is expected to pin it, and the wait that follows checks that it
        // moves to the top.
        longPressAction(list, 1, 0);
        await(() -> name(list, 0).equals(second));
        // The pinned row's menu now offers Unpin; item 1 mutes the row.
        assertEquals(Arrays.asList("Unpin", "Mute", "Delete chat"), longPressAction(list, 0, 1));
        // The mute mark is appended after a space to the otherwise unchanged title.
        await(() -> name(list, 0).equals(second + " \uD83D\uDD07"));
        // Mute is stored as 1 under user/<uid> in the scan routes' settings, and Unmute sets it
        // back to 0.
        assertEquals(1, scan.settings.get("user/" + uid).getIntValue("mute"));
        assertEquals(Arrays.asList("Unpin", "Unmute", "Delete chat"), longPressAction(list, 0, 1));
        await(() -> name(list, 0).equals(second));
        assertEquals(0, scan.settings.get("user/" + uid).getIntValue("mute"));
    }

    @Test
    public void withTheServerDownTheFriendsSyncAndAPinSayWhy() throws Exception {
        textFrom("bob", "hi");
        // The API stops after bob's message has gone through IM, so the conversation still arrives
        // while HTTP calls fail.
        env.api.stop();
        TabActivity tabs = tabs();
        // The friends sync fails with a toast and leaves the contacts list empty.
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(page(tabs, ContactsFragment.class).adapter.items.isEmpty());
        // Toasts are reset so that the next wait catches the pin's own toast.
        ShadowToast.reset();
        ChatFragment chats = page(tabs, ChatFragment.class);
        await(() -> chats.chatConversationAdapter.items.size() == 1);
        // Item 0 on the first row is pin; with the server down its failure shows a toast and the
        // stored top stays 0.
        longPressAction((RecyclerView) chats.loadedState, 0);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(0, top("bob"));
    }

    @Test
    public void theContactsPageListsTheSyncedFriendsAndOpensEachContactScreen() throws Exception {
        scan.addFriend("me", "ann", "Ann");
        // The friend of another user must not appear, so only ann is listed for me.
        scan.addFriend("other", "zed", "Zed");
        scan.settings.put("user/ann", new JSONObject().fluentPut("receipt", 1));
        TabActivity tabs = tabs();
        // The bottom navigation item with id 2 selects pager page 1.
        tabs.navigationView.findViewById(2).performClick();
        assertEquals(1, tabs.viewPager.getCurrentItem());
        ContactsFragment contacts = page(tabs, ContactsFragment.class);
        await(() -> contacts.adapter.items.size() == 1);
        View friend = row(contacts.adapter.getRecyclerView(), 0);
        assertEquals(Arrays.asList("Ann"), texts(friend));
        // the friend's receipt setting is kept, so the user's messages ask for receipts
        assertEquals(1, WKIM.getInstance().getChannelManager().getChannel("ann", (byte) 1).receipt);
        ViewGroup entries = (ViewGroup) contacts.getView();
        // The first five children of the page's root are fixed entries in this order, and the
        // friend's row opens a chat.
        assertEquals(Arrays.asList("uikit.contacts.NewFriendsActivity", "uikit.group.SavedGroupsActivity", "uikit.search.AddFriendsActivity",
                        "uikit.search.SearchUserActivity", "uikit.search.MailListActivity", "uikit.chat.ChatActivity"),
                opened(entries.getChildAt(0), entries.getChildAt(1), entries.getChildAt(2), entries.getChildAt(3), entries.getChildAt(4), friend));
        // a name stored anew reaches the friend's row
        WKIM.getInstance().getChannelManager().updateName("ann", (byte) 1, "Annie");
        // Checked straight after updateName, without polling.
        assertEquals(Arrays.asList("Annie"), texts(row(contacts.adapter.getRecyclerView(), 0)));
    }

    @Test
    public void theMePageShowsTheUserAndOpensTheWalletAndEachOwnScreen() throws Exception {
        UserInfoEntity me = AppConfig.getUserInfo();
        me.name = "Meg";
        // The name is saved before tabs is called, so the me page built by it shows "Meg".
        AppConfig.saveUserInfo(me);
        TabActivity tabs = tabs();
        // Navigation id 3 selects pager page 2 and is kept as selectedItemId.
        tabs.navigationView.findViewById(3).performClick();
        assertEquals(2, tabs.viewPager.getCurrentItem());
        assertEquals(3, tabs.selectedItemId);
        // The first child of the page's root holds the rows; its texts list the user's name, then
        // each entry label.
        ViewGroup page = (ViewGroup) ((ViewGroup) page(tabs, MyFragment.class).getView()).getChildAt(0);
        assertEquals(Arrays.asList("Meg", "Wallet", "My QR code", "Scan", "Web login", "Screen lock", "Lock password", "Language", "Backup and restore messages",
                "Error logs", "Login password", "Delete account"), texts(page));
        View[] rows = new View[page.getChildCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = page.getChildAt(i);
        assertEquals(Arrays.asList("uikit.user.MyInfoActivity", "redenvelop.WalletActivity", "uikit.user.UserQrActivity", "scan.WKScanActivity", "login.ui.WKWebLoginActivity",
                "uikit.setting.LockSettingActivity", "uikit.user.ScreenLockPwdActivity", "uikit.setting.WKLanguageActivity", "uikit.message.BackupRestoreMessageActivity",
                "uikit.setting.ErrorLogsActivity", "uikit.user.UpdateLoginPwdActivity", "uikit.user.DeregisterActivity"), opened(rows));
    }

    @Test
    public void aNewerVersionIsOfferedOnOpenAndItsUpdateGoesToTheInstaller() throws Exception {
        // The file route holds the package under app/app_2.0.apk.
        files.files.put("app/app_2.0.apk", "APK".getBytes(StandardCharsets.UTF_8));
        // The version route offers 2.0, with a download url relative to the API base and the
        // description "Faster".
        scan.appVersion.fluentPut("app_version", "2.0").fluentPut("download_url", "file/preview/app/app_2.0.apk").fluentPut("update_desc", "Faster");
        tabs();
        // The update dialog shows on open without any tap.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Faster", ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
        dialog.findViewById(R.id.sureBtn).performClick();
        // Tapping sure closes the dialog at once; the download goes on in the background.
        assertFalse(dialog.isShowing());
        Intent[] install = {null};
        // The one-element array lets the lambda keep the first started intent; without it, a later
        // poll would pop the queue again and lose the intent already taken.
        await(() -> install[0] != null || (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer's data uri ends in the name of the downloaded file in the app cache, and
        // its bytes must equal the ones served.
        File apk = new File(app.getCacheDir(), install[0].getData().getLastPathSegment());
        assertEquals("APK", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

}
