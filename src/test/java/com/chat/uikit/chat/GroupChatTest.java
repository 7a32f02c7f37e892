/*
 * Robolectric tests that drive the group chat end to end against local stub servers from
 * AppServers, with peer IM clients standing in for the other members. groupChat starts a session,
 * waits for the IM connection and walks from the main tabs through the saved groups into the chat.
 * find and withText locate views by their text, and tapRow opens the next screen through
 * AppServers.next. Each test builds its servers in try-with-resources, so they close even when an
 * assertion fails. The WKIM singleton and the started session are shared by every screen a test
 * opens.
 */
package com.chat.uikit.chat;

import static com.chat.redenvelop.SingleSendActivityTest.awaitPayPop;
import static com.chat.redenvelop.SingleSendActivityTest.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.Accounts.row;
import static stub.api.TestServer.tap;
import static testsupport.ChatEnv.until;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.act.WKWebViewActivity;
import com.chat.redenvelop.GroupSendActivity;
import com.chat.redenvelop.RedEnvelopeDetailActivity;
import com.chat.redenvelop.model.Claims;
import com.chat.redenvelop.pop.RedEnvelopePop;
import com.chat.redenvelop.fragment.SendEnvelopeFragment;
import com.chat.scan.WKScanActivity;
import com.chat.uikit.R;
import com.chat.uikit.TabActivity;
import com.chat.uikit.fragment.ContactsFragment;
import com.chat.uikit.group.DeleteGroupMemberActivity;
import com.chat.uikit.group.GroupDetailActivity;
import com.chat.uikit.group.GroupManageActivity;
import com.chat.uikit.group.GroupNoticeActivity;
import com.chat.uikit.group.GroupQrActivity;
import com.chat.uikit.group.SavedGroupsActivity;
import com.chat.uikit.group.SingleMuteActivity;
import com.chat.uikit.group.TransferOwnerActivity;
import com.chat.uikit.group.UpdateGroupNameActivity;
import com.chat.uikit.group.WKAllMembersActivity;
import com.chat.uikit.group.WKSetGroupRemarkActivity;
import com.chat.uikit.user.UserDetailActivity;
import com.lorvevan.tsdd.demo.TSApplication;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.message.WKConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.ClaimsAdapter;

import app.scan.ui.ScanClickListenerTest;
import stub.api.ApiServer;
import stub.files.FileServer;
import testsupport.AppServers;
import testsupport.ChatEnv;

/** A user in group g1 (with u2 and u3, each on an IM client of their own) opens its chat from the saved groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * The Robolectric application, used with shadowOf(app) to see activities started outside the
     * screen under test, such as the chat opened by a scan or the web view opened by a link.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The view of the screen that shows the text of resId. */
    static View withText(Activity screen, int resId) {
        // The search starts at the decor view, so the whole window counts, including title bars. A
        // missing text gives null, and callers click the result directly, so that case fails as a
        // NullPointerException.
        return find(screen.getWindow().getDecorView(), screen.getString(resId));
    }

    /** The view under v that shows text. */
    public static View find(View v, String text) {
        // The search is depth-first and visits children in order, so with duplicate texts the
        // first match in the tree wins. contentEquals compares characters only, so styled or
        // spanned text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // The instanceof check is repeated on every pass; leaves that are not ViewGroups skip the
        // loop entirely.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        // Reached only when neither v nor any view under it shows the text.
        return null;
    }

    /** The saved group's chat, opened from the main screen's contacts. */
    static ChatActivity groupChat() throws Exception {
        // The helper waits for CONNECTED before building the tabs, so screens that load on
        // creation already find the IM connection up.
        TSApplication.startSession(RuntimeEnvironment.getApplication());
        until(() -> ChatEnv.conn().getStatus() == WKConnection.CONNECTED);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Clicks the navigation item with id 2. The loop below relies on this attaching a
        // ContactsFragment; if none is attached, contacts stays null and getView throws.
        tabs.navigationView.findViewById(2).performClick();
        ContactsFragment contacts = null;
        // If several ContactsFragments are attached, the last one in the list is kept.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (f instanceof ContactsFragment) contacts = (ContactsFragment) f;
        find(contacts.getView(), tabs.getString(R.string.saved_groups)).performClick();
        SavedGroupsActivity saved = (SavedGroupsActivity) AppServers.next(tabs);
        // Waits for exactly one saved group, so every caller sets up only g1 before opening the
        // chat.
        until(() -> saved.adapter.getItemCount() == 1);
        row(saved.adapter.getRecyclerView(), 0).performClick();
        return (ChatActivity) AppServers.next(saved);
    }

    @Test
    public void aGroupChatReachesTheOtherMembersAndTheGroupsCodeOpensIt() throws Exception {
        // Inner resources close before the servers, so the peers disconnect while the IM server is
        // still up.
        try (AppServers servers = new AppServers("local")) {
            ApiServer.User me = servers.login("me", "Me");
            // Funds the user and sets the pay password that typePassword enters below, so the
            // packet can be paid.
            me.balance = 5_000;
            me.payPassword = "123456";
            servers.accounts.addGroup("g1", "Team", "me");
            // Each member is named by its upper-cased uid, so "me" becomes "ME". This is why the
            // claim list later reads "U2" and "ME".
            for (String uid : Arrays.asList("me", "u2", "u3")) servers.scan.addMember("g1", uid, uid.toUpperCase());
            try (ChatActivityTest.Peer u2 = new ChatActivityTest.Peer(servers.im, "u2"); ChatActivityTest.Peer u3 = new ChatActivityTest.Peer(servers.im, "u3")) {
                ChatActivity chat = groupChat();
                // the chat synced the members, and the IM client named them to the IM server
                until(() -> WKIM.getInstance().getChannelMembersManager().getMember("g1", (byte) 2, "u3") != null);
                chat.binding.chatInput.setText("hello team");
                chat.binding.sendButton.performClick();
                for (ChatActivityTest.Peer p : Arrays.asList(u2, u3)) {
                    // Each peer receives one message, whose payload JSON carries the typed text
                    // under "content".
                    assertEquals("hello team", JSON.parseObject(p.receive().getString("payload")).getString("content"));
                }

                // a lucky packet of 9.00 among 3
                chat.binding.redEnvelopeButton.performClick();
                GroupSendActivity send = (GroupSendActivity) AppServers.next(chat);
                // A one-element array lets the polling lambda hand the found fragment back,
                // because a lambda cannot assign a local variable.
                SendEnvelopeFragment[] shown = new SendEnvelopeFragment[1];
                until(() -> {
                    for (Fragment f : send.getSupportFragmentManager().getFragments()) {
                        // Several SendEnvelopeFragments can be attached at once. Only the resumed
                        // one of type LUCKY_SPLIT is taken, and the last match in the list wins.
                        if (f instanceof SendEnvelopeFragment && f.isResumed() && "LUCKY_SPLIT".equals(((SendEnvelopeFragment) f).type)) shown[0] = (SendEnvelopeFragment) f;
                    }
                    return shown[0] != null;
                });
                shown[0].wkVBinding.edtAmount.setText("9");
                shown[0].wkVBinding.edtCount.setText("3");
                tap(shown[0].wkVBinding.tvSend);
                // The pay pop asks for the password set on me at the top of the test. A different
                // one would leave the send screen open.
                typePassword(awaitPayPop(), "123456");
                // The send screen finishing is the signal that payment went through and the packet
                // was sent.
                until(send::isFinishing);
                for (ChatActivityTest.Peer p : Arrays.asList(u2, u3)) {
                    // Both peers receive the packet as a message whose payload type is 19.
                    assertEquals(19, JSON.parseObject(p.receive().getString("payload")).getIntValue("type"));
                }
                // u2 takes a share on its device; the user's share opens the packet's rows, named as the members are
                HttpRequest claim = HttpRequest.newBuilder(URI.create(servers.api.url() + "redpacket/claim")).header("token", servers.api.addUser("u2", "Bob", 0).token)
                        .POST(HttpRequest.BodyPublishers.ofString(new JSONObject().fluentPut("packet_id", servers.redPackets.packets.keySet().iterator().next()).toJSONString())).build();
                // u2 claims with a token of its own from addUser. The packet id is the first key
                // in redPackets, which holds only this packet. The account is named "Bob", yet the
                // claim list must show the member name "U2".
                assertEquals(200, HttpClient.newHttpClient().send(claim, HttpResponse.BodyHandlers.ofString()).statusCode());
                // The list is measured and laid out only once it holds two items, so the row at
                // index 1 exists.
                until(() -> chat.chatAdapter.getItemCount() == 2);
                chat.binding.messageList.measure(0, 0);
                // Without a measure and a layout, the RecyclerView creates no child views and
                // getChildAt returns null. A 1000 by 3000 frame is tall enough for both rows.
                chat.binding.messageList.layout(0, 0, 1000, 3000);
                // Taps the first child of the second row, the packet's bubble.
                tap(((ViewGroup) chat.binding.messageList.getChildAt(1)).getChildAt(0));
                until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                // The latest dialog's content view holds the RedEnvelopePop as its first child.
                // Tapping its openBtn opens the detail screen on top of the chat.
                tap(((RedEnvelopePop) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).openBtn);
                RedEnvelopeDetailActivity detail = (RedEnvelopeDetailActivity) AppServers.next(chat);
                List<String> names = new ArrayList<>();
                for (Object c : ((ClaimsAdapter) detail.wkVBinding.rv.getAdapter()).getData()) names.add(((Claims) c).nickname);
                // The rows read u2's share first and then the user's own, each named from the
                // group's members rather than from account names.
                assertEquals(Arrays.asList("U2", "ME"), names);

                // the title bar names the group and opens its details, whose QR code a member scans into the chat
                until(() -> "Team".contentEquals(chat.binding.header.groupDetailButton.getText()));
                chat.binding.header.groupDetailButton.performClick();
                GroupDetailActivity details = (GroupDetailActivity) AppServers.next(chat);
                withText(details, R.string.group_qr).performClick();
                GroupQrActivity qr = (GroupQrActivity) AppServers.next(details);
                // The QR bitmap is produced after the screen opens, so the test polls until it is
                // set.
                until(() -> qr.qrBitmap != null);
                WKScanActivity scan = Robolectric.buildActivity(WKScanActivity.class).setup().get();
                // Feeds the group's QR bitmap to a fresh scan screen as if picked from the
                // gallery.
                ScanClickListenerTest.pick(scan, qr.qrBitmap);
                // The chat opened by the scan is recorded on the application, not on the scan
                // activity, so the test reads it through shadowOf(app).
                until(() -> shadowOf(app).peekNextStartedActivity() != null);
                Intent opened = shadowOf(app).getNextStartedActivity();
                assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals("g1", opened.getStringExtra("channelId"));
            }
        }
    }

    /** The next screen, opened by tapping the view of the screen that shows the text of resId. */
    private static Activity tapRow(Activity screen, int resId) throws Exception {
        withText(screen, resId).performClick();
        // The screen the tap opened, as resolved by AppServers.next from the tapped screen.
        return AppServers.next(screen);
    }

    @Test
    public void theSavedGroupsMembersAreStoredAtTheSessionsStartForAScanOfTheirCode() throws Exception {
        try (AppServers servers = new AppServers("local")) {
            servers.login("me", "Me");
            servers.accounts.addGroup("g1", "Team", "me");
            servers.scan.addMember("g1", "me", "Me");
            TSApplication.startSession(app);
            // No screen is opened. Starting the session alone must store g1's member "me" under
            // channel type 2.
            until(() -> WKIM.getInstance().getChannelMembersManager().getMember("g1", (byte) 2, "me") != null);
        }
    }

    @Test
    public void theGroupsPagesFromItsChatDoTheirJobsOnTheServer() throws Exception {
        try (AppServers servers = new AppServers("local")) {
            servers.login("me", "Me");
            // addGroup returns the stored group JSON, so the notice is seeded directly into server
            // state.
            servers.accounts.addGroup("g1", "Team", "me").put("notice", "Hi all");
            // Role 1 makes the user the owner. The transfer below checks that u2 gains 1 and the
            // user drops to 0.
            servers.scan.addMember("g1", "me", "Me").put("role", 1);
            // The member JSON objects are kept so later steps can read the server's copies of u2
            // and u3 directly.
            JSONObject u2 = servers.scan.addMember("g1", "u2", "U2"), u3 = servers.scan.addMember("g1", "u3", "U3");
            ChatActivity chat = groupChat();
            until(() -> "Team".contentEquals(chat.binding.header.groupDetailButton.getText()));
            chat.binding.header.groupDetailButton.performClick();
            GroupDetailActivity details = (GroupDetailActivity) AppServers.next(chat);
            until(() -> details.adapter.getItemCount() == 3);

            UpdateGroupNameActivity rename = (UpdateGroupNameActivity) tapRow(details, R.string.group_name);
            rename.wkVBinding.nameEt.setText("Crew");
            // The title's right view saves the name. The still-open chat header must then change
            // to "Crew", showing the rename reaches the chat.
            rename.titleRightView.performClick();
            until(() -> "Crew".contentEquals(chat.binding.header.groupDetailButton.getText()));
            GroupNoticeActivity notice = (GroupNoticeActivity) tapRow(details, R.string.group_notice);
            assertEquals("Hi all", notice.wkVBinding.contentEt.getText().toString());
            notice.wkVBinding.contentEt.setText("Meet at five");
            notice.titleRightView.performClick();
            until(notice::isFinishing);
            // The new notice is checked in the server's stored group, not only on screen.
            assertEquals("Meet at five", servers.accounts.groups.get("g1").getString("notice"));
            WKSetGroupRemarkActivity remark = (WKSetGroupRemarkActivity) tapRow(details, R.string.group_my_remark);
            remark.wkVBinding.remarkEt.setText("mine");
            withText(remark, R.string.save).performClick();
            until(remark::isFinishing);
            // Remarks are stored in the server settings under the key "group/g1".
            assertEquals("mine", servers.scan.settings.get("group/g1").getString("remark"));
            // opened again, the pages show what was saved
            assertEquals("Meet at five", ((GroupNoticeActivity) tapRow(details, R.string.group_notice)).wkVBinding.contentEt.getText().toString());
            assertEquals("mine", ((WKSetGroupRemarkActivity) tapRow(details, R.string.group_my_remark)).wkVBinding.remarkEt.getText().toString());
            // the avatar: a picked image goes to the crop, whose result is uploaded as the group's, and the stored group shows it
            File image = AppServers.jpeg(new File(details.getCacheDir(), "group.jpg"));
            details.avatarIv.performClick();
            Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
            // The picker start is also queued as a plain started activity. Draining it keeps a
            // stale entry out of later checks; the same is done after the crop.
            shadowOf(details).getNextStartedActivity();
            // Returning the image URI as the picker result makes the detail screen start the crop
            // screen next.
            shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            Intent cropping = shadowOf(details).getNextStartedActivityForResult().intent;
            shadowOf(details).getNextStartedActivity();
            assertEquals(WKCropImageActivity.class.getName(), cropping.getComponent().getClassName());
            // The crop result hands back the file path in the "path" extra, which the detail
            // screen uploads.
            shadowOf(details).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra("path", image.getAbsolutePath()));
            // Waits for two things: the server has stored the upload, and the local channel for g1
            // has an avatar.
            until(() -> servers.accounts.groupAvatars.containsKey("g1") && WKIM.getInstance().getChannelManager().getChannel("g1", (byte) 2).avatar != null);
            assertTrue(WKIM.getInstance().getChannelManager().getChannel("g1", (byte) 2).avatar.startsWith("groups/g1/avatar"));
            until(() -> details.avatarIv.getDrawable() != null);

            // the owner mutes u2 for a minute, picked among all members
            GroupManageActivity manage = (GroupManageActivity) tapRow(details, R.string.group_manage);
            WKAllMembersActivity all = (WKAllMembersActivity) tapRow(manage, R.string.group_mute_member);
            until(() -> all.adapter.getData().size() == 3);
            // Row 1 is u2, as the server-side check on u2 below confirms.
            row(all.adapter.getRecyclerView(), 1).performClick();
            SingleMuteActivity mute = (SingleMuteActivity) AppServers.next(all);
            // Picks the first duration option before saving.
            row(mute.adapter.getRecyclerView(), 0).performClick();
            withText(mute, R.string.mute_save).performClick();
            until(mute::isFinishing);
            // The server stores the mute end in epoch seconds, so the check divides the current
            // milliseconds by 1000 to compare.
            assertTrue(u2.getLongValue("forbidden_expir_time") > System.currentTimeMillis() / 1000);
            // u2's page in the group counts the mute down, and lifts it
            chat.binding.header.groupDetailButton.performClick();
            GroupDetailActivity again = (GroupDetailActivity) AppServers.next(chat);
            // The detail page is opened only after u2's row carries a positive
            // forbiddenExpirationTime, so the member page starts with a countdown.
            until(() -> again.adapter.getItemCount() == 3 && again.adapter.getData().get(1).member.forbiddenExpirationTime > 0);
            row(again.adapter.getRecyclerView(), 1).performClick();
            UserDetailActivity member = (UserDetailActivity) AppServers.next(again);
            assertEquals("u2", member.uid);
            member.wkVBinding.timerTv.performClick();
            // The first item of the timer's dialog lifts the mute.
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
            // The disposable is cleared once the countdown stops, and the server value must then
            // be zero.
            until(() -> member.timerDisposable == null);
            assertEquals(0, u2.getLongValue("forbidden_expir_time"));

            // u3 is removed, then the group handed on to u2
            DeleteGroupMemberActivity remove = (DeleteGroupMemberActivity) tapRow(manage, R.string.group_remove_members);
            until(() -> remove.adapter.getItemCount() == 3);
            // Row 2 is u3; the server then marks u3 with is_deleted 1.
            row(remove.adapter.getRecyclerView(), 2).performClick();
            withText(remove, R.string.group_remove_members).performClick();
            until(remove::isFinishing);
            assertEquals(1, u3.getIntValue("is_deleted"));
            TransferOwnerActivity transfer = (TransferOwnerActivity) tapRow(manage, R.string.group_transfer_owner);
            // Only two members are left after u3's removal, and row 1 is u2, who becomes the
            // owner.
            until(() -> transfer.adapter.getItemCount() == 2);
            row(transfer.adapter.getRecyclerView(), 1).performClick();
            until(transfer::isFinishing);
            assertEquals(1, u2.getIntValue("role"));
            // Index 0 of the server's member list is the user, added first, who loses the owner
            // role.
            assertEquals(0, servers.scan.members.get("g1").get(0).getIntValue("role"));
            // no longer the owner, the user's removal is refused and the screen stays
            DeleteGroupMemberActivity refused = (DeleteGroupMemberActivity) tapRow(manage, R.string.group_remove_members);
            until(() -> refused.adapter.getItemCount() == 2);
            row(refused.adapter.getRecyclerView(), 0).performClick();
            // Selects both remaining members, the user and u2.
            row(refused.adapter.getRecyclerView(), 1).performClick();
            withText(refused, R.string.group_remove_members).performClick();
            // The refusal comes from the server and surfaces as a toast, which the test waits for
            // by its text.
            until(() -> "only the group's owner may do this".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(refused.isFinishing());
        }
    }

    /**
     * Lays out the list so its children exist, then returns the first row's first child. The cast
     * assumes that child is the text view of a text message.
     */
    private static TextView firstRow(ChatActivity chat) {
        chat.binding.messageList.measure(0, 0);
        chat.binding.messageList.layout(0, 0, 1000, 3000);
        return (TextView) ((ViewGroup) chat.binding.messageList.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void aMutedMembersChatShowsTheMuteTheOnlineCountLinksAndMaskedWords() throws Exception {
        // The page server is created outside the try-with-resources, so the finally block stops
        // it.
        FileServer pages = new FileServer().start();
        pages.files.put("page.html", "<p>hi</p>".getBytes());
        try (AppServers servers = new AppServers("local"); ChatActivityTest.Peer u2 = new ChatActivityTest.Peer(servers.im, "u2")) {
            servers.login("me", "Me");
            servers.accounts.addGroup("g1", "Team", "me");
            // The user is muted until one hour from now, in epoch seconds.
            servers.scan.addMember("g1", "me", "Me").put("forbidden_expir_time", System.currentTimeMillis() / 1000 + 3600);
            // u2 has role 1, so u2's own token is allowed to lift the user's mute.
            servers.scan.addMember("g1", "u2", "U2").put("role", 1);
            servers.scan.addMember("g1", "u3", "U3");
            servers.chat.addChannel("g1", 2, "Team", 0);
            ChatActivity chat = groupChat();
            // the user and u2 are online, u3 not
            until(() -> "2 online".contentEquals(chat.binding.header.onlineCountText.getText()));
            // muted, the user sees the mute text for the input; once the owner lifts it, the chat shown again takes input
            TextView forbidden = chat.binding.root.findViewWithTag("forbiddenTV");
            until(() -> chat.getString(R.string.chat_forbidden).contentEquals(forbidden.getText()));
            assertEquals(View.GONE, chat.binding.chatInput.getVisibility());
            HttpRequest unmute = HttpRequest.newBuilder(URI.create(servers.api.url() + "groups/g1/members/attr")).header("token", servers.api.addUser("u2", "U2", 0).token)
                    .PUT(HttpRequest.BodyPublishers.ofString(new JSONObject().fluentPut("member_uid", "me").fluentPut("action", 0).toJSONString())).build();
            assertEquals(200, HttpClient.newHttpClient().send(unmute, HttpResponse.BodyHandlers.ofString()).statusCode());
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);
            // A pause and resume makes the chat read the member again and show the input. Without
            // it, the open screen keeps the mute text.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(chat);
            until(() -> chat.binding.chatInput.getVisibility() == View.VISIBLE && forbidden.getText().length() == 0);

            // u2's message: a word the server then prohibits shows masked once the app's start syncs the words
            String url = pages.url("page.html");
            // u2 sends a text message of type 1 containing the prohibited word and the page link.
            servers.im.post("u2", "g1", 2, new JSONObject().fluentPut("type", 1).fluentPut("content", "darn, see " + url).toJSONString());
            until(() -> chat.chatAdapter.getItemCount() == 1);
            servers.chat.addProhibitWord("darn");
            // The word is prohibited after the message is already shown. Starting the session
            // again syncs the word list, and the row re-renders masked: "darn, see …" becomes
            // "****, see …", one star per letter.
            TSApplication.startSession(app);
            until(() -> ("****, see " + url).contentEquals(firstRow(chat).getText()));
            TextView row = firstRow(chat);
            // its link opens in the web view
            ((Spanned) row.getText()).getSpans(0, row.length(), ClickableSpan.class)[0].onClick(row);
            Intent web = shadowOf(app).getNextStartedActivity();
            assertEquals(WKWebViewActivity.class.getName(), web.getComponent().getClassName());
            // Builds the web view from the captured intent and checks it loaded the same URL that
            // u2 sent.
            WKWebViewActivity page = Robolectric.buildActivity(WKWebViewActivity.class, web).setup().get();
            assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        } finally {
            // Runs whether or not the test fails, so the page server never stays up.
            pages.stop();
        }
    }
}
