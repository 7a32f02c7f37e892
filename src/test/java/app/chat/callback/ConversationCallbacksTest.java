/*
 * Drives the chat list and other screens through their callbacks on a Robolectric
 * FragmentActivity, with the IM client started for user me and the ChatFragment attached. The
 * cases are deleting a swiped conversation only after confirming, marking the row of a channel in
 * a call, and forwarding an edited message to chosen channels. They also cover keeping synced user
 * limits and dropping a local file after a failed upload. start runs before each test so the page
 * exists, and stop destroys the activity after each test.
 */
package app.chat.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.Accounts.await;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.WKChannelState;
import com.chat.uikit.enity.ChatConversationMsg;
import com.chat.uikit.enity.UserInfo;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.fragment.MyFragment;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKReminder;
import com.lorvevan.wukongim.msgmodel.WKTextContent;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import common.shared.SharedConstants;
import endpoint.SyncTask;
import forward.ForwardAdapter;
import stub.api.Accounts;
import swipe.MenuBridge;

@RunWith(RobolectricTestRunner.class)
public class ConversationCallbacksTest {
    private ActivityController<FragmentActivity> screen;
    private FragmentActivity activity;
    private ChatFragment chats;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so the fragment committed
        // below can attach to a live screen.
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = screen.get();
        WKIM.getInstance().init(activity, "me", "t");
        // the app points at its API (nothing answers there): the page asks it for channels it lacks
        SharedConstants.INSTANCE.invoke("http://127.0.0.1:9/", "initBaseUrl");
        chats = new ChatFragment();
        // commitNow attaches the page synchronously, so every test can use chats at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chats).commitNow();
    }

    /** The chats page stops listening to the IM client. */
    @After
    public void stop() {
        screen.destroy();
    }

    /**
     * Saves a person channel with the given top flag plus one text message in it, which gives the
     * chats page a conversation for that channel.
     */
    private void conversation(String channelId, int top) {
        WKChannel channel = new WKChannel(channelId, (byte) 1);
        channel.top = top;
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
        WKMsg m = new WKMsg();
        m.channelID = channelId;
        m.channelType = 1;
        m.clientMsgNO = channelId + "-1";
        m.content = "{\"type\":1,\"content\":\"hi\"}";
        m.type = 1;
        // nanoTime rises between calls, so the conversation saved later holds the newer message.
        m.timestamp = System.nanoTime();
        // the chats page lists it, newest first
        WKIM.getInstance().getMsgManager().saveIfNew(m, true);
    }

    /**
     * A reminder in channel u2; done is 1 when the reminder is already handled and 0 when it is
     * pending.
     */
    private static WKReminder reminder(long id, int done) {
        WKReminder r = new WKReminder();
        r.reminderID = id;
        r.channelID = "u2";
        r.channelType = 1;
        r.done = done;
        return r;
    }

    @Test
    public void aSwipedConversationIsDeletedOnlyWhenConfirmed() throws Exception {
        Accounts api = new Accounts();
        // Logs the stub API in as me; its routes record what the deletion sends to the server.
        api.login("me");
        conversation("u2", 1);
        // Reminder 5 is pending and reminder 6 is already done, so only 5 should be reported as
        // done.
        WKIM.getInstance().getReminderManager().saveOrUpdateReminders(Arrays.asList(reminder(5, 0), reminder(6, 1)));
        // The server-side conversation whose removal is awaited below.
        api.routes.conversations.put("me/u2/1", new JSONObject().fluentPut("unread", 3));
        // Mode 0 bound to the chats page takes the swipe-menu click, which opens a confirm dialog
        // before anything is deleted.
        com.google.android.material.internal.ResultDispatcher swipe = new com.google.android.material.internal.ResultDispatcher(chats, 0);
        swipe.a(new MenuBridge(new SwipeMenuLayout(activity), 2), 0);
        // Cancelling the dialog leaves the conversation in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, WKIM.getInstance().getConversationManager().getAll().size());
        swipe.a(new MenuBridge(new SwipeMenuLayout(activity), 2), 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted after the confirm.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WKIM.getInstance().getConversationManager().getAll().isEmpty());
        assertTrue(WKIM.getInstance().getMsgManager().getAll().isEmpty());
        // The first reminder of u2 reads done 1 after the deletion.
        assertEquals(1, WKIM.getInstance().getReminderManager().getReminders("u2", (byte) 1).get(0).done);
        // The server is told about reminder 5 only, the one that was pending; the server calls run
        // off the test thread, hence the polling.
        await(() -> api.routes.doneReminders.equals(Collections.singletonList(5L)));
        await(() -> !api.routes.conversations.containsKey("me/u2/1"));
        // The top flag of the channel is cleared locally, and the server's user/u2 setting reads
        // top 0.
        await(() -> WKIM.getInstance().getChannelManager().getChannel("u2", (byte) 1).top == 0);
        assertEquals(0, api.scan.settings.get("user/u2").getIntValue("top"));
        api.server.stop();
    }

    @Test
    public void aCallMarksTheFirstRowOfItsChannel() {
        // Two rows, where u4 is saved later and is therefore the first row.
        conversation("u3", 0);
        conversation("u4", 0);
        WKChannelState state = new WKChannelState();
        // Listing u4 among the call's participants marks u4's row as calling but not u3's.
        state.call_info.calling_participants = Collections.singletonList("u4");
        new CallbackDispatcher(0, chats, "u4").onChannelState(state);
        assertEquals(1, ((ChatConversationMsg) chats.chatConversationAdapter.items.get(0)).isCalling);
        assertEquals(0, ((ChatConversationMsg) chats.chatConversationAdapter.items.get(1)).isCalling);
        // An empty participant list clears the mark again.
        state.call_info.calling_participants = new ArrayList<>();
        new CallbackDispatcher(0, chats, "u4").onChannelState(state);
        assertEquals(0, ((ChatConversationMsg) chats.chatConversationAdapter.items.get(0)).isCalling);
    }

    @Test
    public void aForwardedMessageGoesEditedToEachChosenChannelWithOneNotice() {
        ForwardAdapter adapter = new ForwardAdapter();
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(adapter);
        WKMsg msg = new WKMsg();
        msg.type = 1;
        msg.baseContentMsgModel = new WKTextContent("hello");
        // The original's mentionAll of 1 must not be carried into the forwarded copies.
        msg.baseContentMsgModel.mentionAll = 1;
        // The edited content is what gets forwarded, rather than hello.
        msg.remoteExtra.contentEditMsgModel = new WKTextContent("edited");
        WKChannel person = new WKChannel("u5", (byte) 1);
        person.receipt = 1;
        // One copy is sent per chosen channel, and only u5, whose channel has receipt 1, gets the
        // receipt setting.
        new CallbackDispatcher(0, adapter, msg).onResult(new ArrayList<>(Arrays.asList(person, new WKChannel("g5", (byte) 2))));
        List<WKMsg> sent = WKIM.getInstance().getMsgManager().getAll();
        assertEquals(2, sent.size());
        for (WKMsg m : sent) {
            assertTrue(m.content, m.content.contains("edited"));
            assertEquals(m.channelID.equals("u5") ? 1 : 0, m.setting.receipt);
            assertEquals(0, m.baseContentMsgModel.mentionAll);
        }
        // The last view added to the window root carries the forward notice text.
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
        assertEquals(activity.getString(com.chat.base.R.string.str_forward),
                ((TextView) root.getChildAt(root.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void theSyncedUserLimitsAreKeptAndTheTaskFinishes() {
        // A saved name shows that storing the synced info keeps fields the sync does not carry.
        UserInfoEntity saved = new UserInfoEntity();
        saved.name = "Ann";
        AppConfig.saveUserInfo(saved);
        UserInfo info = new UserInfo();
        info.account_count = 4;
        info.password_new_set = true;
        List<SyncTask> finished = new ArrayList<>();
        // The task hands itself to finished when it ends.
        SyncTask task = new SyncTask(finished::add);
        MyFragment me = new MyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(me, "me").commitNow();
        // A 500 shows the retry toast and leaves the task unfinished.
        new CallbackDispatcher(0, me, task).onUserInfoResult(500, "down", info);
        assertEquals(activity.getString(com.chat.uikit.R.string.common_retry), ShadowToast.getTextOfLatestToast());
        assertTrue(finished.isEmpty());
        // A 200 finishes the task once and stores account_count and password_new_set, while the
        // saved name stays.
        new CallbackDispatcher(0, me, task).onUserInfoResult(200, "", info);
        assertEquals(Collections.singletonList(task), finished);
        assertEquals(4, AppConfig.getUserInfo().account_count);
        assertTrue(AppConfig.getUserInfo().password_new_set);
        assertEquals("Ann", AppConfig.getUserInfo().name);
    }

    @Test
    public void aFailedUploadDropsTheLocalFileAndReportsTheError() throws Exception {
        // A real temp file, so the test can check whether it was deleted.
        java.io.File file = java.io.File.createTempFile("upload", ".jpg");
        String[] error = {null};
        upload.UploadCallback callback = new upload.UploadCallback() {
            @Override
            public void onUploaded(String url) {
            }

            @Override
            public void onError(String msg) {
                error[0] = msg;
            }
        };
        // Mode 0 with a callback and a file handles a failed upload: the exception's message goes
        // to onError and the file is deleted.
        new CallbackDispatcher(0, callback, file).accept(new java.io.IOException("timeout"));
        assertEquals("timeout", error[0]);
        assertFalse(file.exists());
        java.io.File kept = java.io.File.createTempFile("upload", ".jpg");
        // With no callback the file is kept.
        new CallbackDispatcher(0, null, kept).accept(new java.io.IOException("x"));
        assertTrue(kept.exists());
    }
}
