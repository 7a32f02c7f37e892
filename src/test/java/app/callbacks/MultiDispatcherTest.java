/*
 * Tests MultiDispatcher, whose constructor number and collaborators pick its role. The roles are
 * conversation-sync callback, screen-lock password result, header-skipping swipe-list click
 * forwarder, and id or resource-class registry. Each test builds the dispatcher, drives one
 * callback, then reads back the state it changed.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static stub.api.TestServer.await;

import android.os.SystemClock;
import android.view.View;

import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.user.ScreenLockPwdActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelState;
import com.lorvevan.wukongim.entity.WKSyncChat;
import com.lorvevan.wukongim.interfaces.ISyncConversationChatBack;
import com.lorvevan.wukongim.manager.ChannelManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.shared.SharedConstants;
import registry.ResourceEntry;
import stub.api.ApiServer;
import sync.ConversationSyncer;

@RunWith(RobolectricTestRunner.class)
public class MultiDispatcherTest {
    @Test
    public void conversationSyncIsTakenOnlyForTheCurrentUserAndAFailureReportsNone() throws Exception {
        // The IM client and AppConfig get the same uid, since a sync is taken only when its uid
        // matches the current user.
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "ann", "t");
        AppConfig.setUid("ann");
        WKChannel group = new WKChannel("g1", (byte) 2);
        ChannelManager.getInstance().saveOrUpdateChannel(group);
        WKChannelState state = new WKChannelState();
        state.channel_id = "g1";
        state.channel_type = 2;
        state.online_count = 3;
        WKSyncChat sync = new WKSyncChat();
        sync.uid = "ann";
        sync.channel_status = Collections.singletonList(state);
        List<WKSyncChat> got = new ArrayList<>();
        ISyncConversationChatBack back = got::add;
        ConversationSyncer syncer = new ConversationSyncer();
        syncer.callback = back;
        // A non-zero counter shows that a successful sync resets it to 0.
        syncer.manager.counter = 4;
        MultiDispatcher dispatcher = new MultiDispatcher(5, syncer.manager, back);
        // A matching sync is passed to the callback and its channel states are stored on the
        // manager. The counter is cleared and nextSyncAt is set to the current elapsed time.
        dispatcher.onSuccess(sync);
        assertSame(sync, got.get(0));
        assertSame(sync.channel_status, syncer.manager.channelStates);
        assertEquals(0, syncer.manager.counter);
        // Exact equality holds because Robolectric's SystemClock does not advance by itself during
        // the test.
        assertEquals(SystemClock.elapsedRealtime(), syncer.manager.nextSyncAt);
        // The state's online_count of 3 leaves the saved group channel with online set to 1.
        assertEquals(1, ChannelManager.getInstance().getChannel("g1", (byte) 2).online);
        sync.uid = "bob";
        // When the uid belongs to another user, the callback still fires, but with null.
        dispatcher.onSuccess(sync);
        assertNull(got.get(1));

        ApiServer server = new ApiServer().start();
        SharedConstants.INSTANCE.invoke(server.url(), "initBaseUrl");
        // The sync through the stub API server is expected to fail, and that failure reports null
        // as a third callback.
        syncer.sync(20, 0, "");
        // The request runs off the test thread, so the test polls until the third callback
        // arrives.
        await(() -> got.size() == 3);
        server.stop();
        assertNull(got.get(2));
    }

    @Test
    public void lockPasswordIsKeptOnlyWhenTheServerTookIt() {
        ScreenLockPwdActivity activity = Robolectric.buildActivity(ScreenLockPwdActivity.class).setup().get();
        UserInfoEntity me = new UserInfoEntity();
        me.uid = "ann";
        AppConfig.saveUserInfo(me);
        // Mode 0 with an activity and a password handles the server's answer to setting the lock
        // password.
        MultiDispatcher dispatcher = new MultiDispatcher(0, activity, "2468");
        // A non-200 code shows the server's message in a toast and keeps the screen open.
        dispatcher.onResult(500, "try again");
        assertEquals("try again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A 200 stores the password in the saved user info and finishes the activity.
        dispatcher.onResult(200, "");
        assertEquals("2468", AppConfig.getUserInfo().lock_screen_pwd);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipeListClicksSkipTheHeaders() {
        SwipeRecyclerView list = new SwipeRecyclerView(RuntimeEnvironment.getApplication());
        list.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        List<Integer> clicked = new ArrayList<>();
        // Mode 0 with an item listener and a swipe list forwards clicks with positions shifted
        // past the headers.
        MultiDispatcher dispatcher = new MultiDispatcher(0, (swipe.ItemClickListener) (v, p) -> clicked.add(p), list);
        dispatcher.onItemClick(null, 0);
        // Position 0 is the single header and is dropped, and position 3 arrives as 2 once the
        // header is subtracted.
        dispatcher.onItemClick(null, 3);
        assertEquals(Collections.singletonList(2), clicked);
    }

    @Test
    public void registriesHandOutStableIdsAndMatchingResourceClassesOnce() {
        // Mode 7 hands out ids in first-seen order, and asking for a known key again returns its
        // existing id.
        MultiDispatcher ids = new MultiDispatcher(7);
        assertEquals(0, ids.getOrAssignId("a"));
        assertEquals(1, ids.getOrAssignId("b"));
        assertEquals(0, ids.getOrAssignId("a"));
        MultiDispatcher decoders = new MultiDispatcher(0);
        decoders.addToGroup("gif").add(new ResourceEntry(Object.class, String.class, null));
        decoders.addToGroup("bitmap").add(new ResourceEntry(CharSequence.class, String.class, null));
        decoders.addToGroup("gif").add(new ResourceEntry(Integer.class, Integer.class, null));
        // String data fits both the Object and CharSequence entries, and each yields String, which
        // is listed once. The Integer entry yields Integer, which is not a Long, so the second
        // lookup is empty.
        assertEquals(Collections.singletonList(String.class), decoders.findSubscribers(String.class, CharSequence.class));
        assertEquals(Collections.emptyList(), decoders.findSubscribers(Integer.class, Long.class));
    }
}
