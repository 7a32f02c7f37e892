/*
 * Tests of KindDispatcher, whose constructor number picks what its methods do. Kinds 0 to 4
 * rebuild media-library objects from their Bundle form; kind 0 also acts as an RxJava transformer,
 * a source of stored messages, a handler of typed server addresses and channel answers, and a
 * module-row toggle. Kinds 11 to 13 open login screens, and kind 20 returns a picked row. A last
 * test has ResultDispatcher show a toast when a mute started from the swipe menu fails.
 */
package com.google.android.exoplayer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.TestServer.await;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.DataListAdapter;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.entity.AppModule;
import com.chat.login.ui.ChooseAreaCodeActivity;
import com.chat.login.ui.PCLoginViewActivity;
import com.chat.login.ui.WKWebLoginActivity;
import com.chat.uikit.enity.ChatConversationMsg;
import com.chat.uikit.fragment.ChatFragment;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.material.internal.ResultDispatcher;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.manager.ChannelManager;
import com.lorvevan.wukongim.manager.MsgManager;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;
import stub.api.ApiServer;
import stub.api.ScanRoutes;
import swipe.MenuBridge;

@RunWith(RobolectricTestRunner.class)
public class KindDispatcherTest {
    private static final Format VIDEO = new Format.Builder().setId("v").setSampleMimeType("video/avc").build();

    @Test
    public void eachKindRebuildsItsObjectFromTheLibrarysBundle() {
        // Bundles are compared through toString, for a rated and an unrated ThumbRating alike.
        assertEquals(new ThumbRating(true).toBundle().toString(), new KindDispatcher(0).create(new ThumbRating(true).toBundle()).toBundle().toString());
        assertEquals(new ThumbRating().toBundle().toString(), new KindDispatcher(0).create(new ThumbRating().toBundle()).toBundle().toString());

        // Window index 2, duration 5,000,000 us and one ad in a group at 1,000,000 us, so the
        // first ad group after position 0 is index 0.
        Timeline.Period period = new Timeline.Period().set(null, null, 2, 5_000_000, 7_000,
                new AdPlaybackState("ads", 1_000_000).withAdCount(0, 1), false);
        PeriodWrapper rebuilt = (PeriodWrapper) new KindDispatcher(1).create(period.toBundle());
        assertEquals(2, rebuilt.period.windowIndex);
        assertEquals(5_000_000, rebuilt.period.durationUs);
        assertEquals(0, rebuilt.getAdGroupIndexAfterPositionUs(0));

        Timeline.Window window = new Timeline.Window().set(Timeline.Window.SINGLE_WINDOW_UID, new MediaItem.Builder().setMediaId("m").build(),
                null, 10, 20, 30, true, false, null, 40, 50, 0, 3, 60);
        Timeline.Window back = ((WindowWrapper) new KindDispatcher(2).create(window.toBundle())).window;
        assertEquals(window, back);

        TrackGroup group = new TrackGroup("g", VIDEO);
        // One track, marked handled and selected; kind 3 must rebuild an equal group.
        Tracks.Group tracks = new Tracks.Group(group, false, new int[]{C.FORMAT_HANDLED}, new boolean[]{true});
        assertEquals(tracks, ((TrackGroupWrapper) new KindDispatcher(3).create(tracks.toBundle())).group);
        android.os.Bundle bare = tracks.toBundle();
        // Without the support field the rebuilt group reports track 0 as unsupported.
        bare.remove(TrackGroupWrapper.FIELD_TRACK_SUPPORT);
        assertFalse(((TrackGroupWrapper) new KindDispatcher(3).create(bare)).group.isTrackSupported(0));

        TrackSelectionOverride override = new TrackSelectionOverride(group, 0);
        // Kind 4 turns a selection override into the project's own type holding the index list [0]
        // and the same group.
        tracks.TrackOverride chosen = (tracks.TrackOverride) new KindDispatcher(4).create(override.toBundle());
        assertEquals(Arrays.asList(0), chosen.trackIndices);
        assertEquals(group, chosen.trackGroup.trackGroup);
    }

    @Test
    public void transformerMovesWorkOffTheMainThreadAndDeliversOnIt() throws Exception {
        AtomicReference<Object> delivered = new AtomicReference<>();
        AtomicReference<Thread> deliveredOn = new AtomicReference<>();
        Observable.fromCallable(() -> (Object) Thread.currentThread().getName()).compose(new KindDispatcher(0))
                .subscribe(v -> { delivered.set(v); deliveredOn.set(Thread.currentThread()); });
        await(() -> delivered.get() != null);
        // The callable ran on an RxJava io thread, whose name begins "RxCachedThreadScheduler",
        // while the value arrived on the main looper's thread.
        assertTrue(((String) delivered.get()).startsWith("RxCachedThreadScheduler"));
        assertEquals(Looper.getMainLooper().getThread(), deliveredOn.get());
    }

    @Test
    public void storedMessagesSourceEmitsEveryStoredMessage() {
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "ann", "t");
        for (String no : new String[]{"m1", "m2"}) {
            WKMsg m = new WKMsg();
            m.clientMsgNO = no;
            m.channelID = "bob";
            m.channelType = 1;
            m.type = 1;
            m.content = "{\"content\":\"" + no + "\",\"type\":1}";
            // Two messages, m1 and m2, are stored for bob; the kind-0 source emits one list
            // holding both, with m2 second.
            MsgManager.getInstance().saveIfNew(m, false);
        }
        List<?> all = (List<?>) Observable.create(new KindDispatcher(0)).blockingFirst();
        assertEquals(2, all.size());
        assertEquals("m2", ((WKMsg) all.get(1)).clientMsgNO);
    }

    @Test
    public void typedServerAddressIsSavedAndTakenIntoUse() {
        new KindDispatcher(0).onResult("Chat.Example.test:8090");
        assertEquals("http://Chat.Example.test:8090/", AppConfig2.getInstance().getString("api_base_url"));
        assertEquals("http://Chat.Example.test:8090/", AppConfig.apiBaseUrl);
        // An address that already has a scheme, in any case, is taken as typed, and empty input
        // leaves the saved address as it was.
        new KindDispatcher(0).onResult("HTTPS://other.test/");
        assertEquals("HTTPS://other.test/", AppConfig.apiBaseUrl);
        new KindDispatcher(0).onResult("");
        assertEquals("HTTPS://other.test/", AppConfig2.getInstance().getString("api_base_url"));
    }

    @Test
    public void callbackKindsOpenTheLoginScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Kind 11 opens the PC login view from an Activity or an Application context alike; kind
        // 12 opens the web login, and kind 13 the area-code picker with set_result true.
        new KindDispatcher(11).invoke(activity);
        assertEquals(PCLoginViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        new KindDispatcher(11).invoke(app);
        assertEquals(PCLoginViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        new KindDispatcher(12).invoke(app);
        assertEquals(WKWebLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        new KindDispatcher(13).invoke(app);
        Intent area = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseAreaCodeActivity.class.getName(), area.getComponent().getClassName());
        assertTrue(area.getBooleanExtra("set_result", false));
    }

    @Test
    public void moduleRowTogglesOnlyOptionalModulesAndKind20AnswersThePickedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three modules: a with status 1 unticked, b with status 2 ticked, c with status 0
        // unticked.
        DataListAdapter<AppModule, BaseViewHolder> adapter = new DataListAdapter<AppModule, BaseViewHolder>(android.R.layout.simple_list_item_1,
                JSON.parseArray("[{sid:'a',status:1},{sid:'b',status:2,checked:true},{sid:'c',status:0}]", AppModule.class)) {
            @Override
            protected void convert(BaseViewHolder holder, AppModule item) {
            }
        };
        View row = new View(activity);
        // One click on each row flips only a; b stays ticked and c stays unticked, and a second
        // click on a unticks it again.
        for (int i = 0; i < 3; i++) new KindDispatcher(0).h(adapter, row, i);
        assertTrue(adapter.items.get(0).checked);
        assertTrue(adapter.items.get(1).checked);
        assertFalse(adapter.items.get(2).checked);
        new KindDispatcher(0).h(adapter, row, 0);
        assertFalse(adapter.items.get(0).checked);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of main-looper time, kind 20 finishes the row's activity with RESULT_OK
        // and the picked module b as JSON in "entity".
        new KindDispatcher(20).h(adapter, row, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("entity").contains("\"sid\":\"b\""));
    }

    @Test
    public void channelInfoAnswerIsStored() {
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "ann", "t");
        WKChannel channel = new WKChannel("bob", (byte) 1);
        channel.channelName = "Bob";
        // A channel answer is saved locally, so ChannelManager returns it with its name.
        new KindDispatcher(0).onResult(channel);
        assertEquals("Bob", ChannelManager.getInstance().getChannel("bob", (byte) 1).channelName);
    }

    @Test
    public void aFailedMuteFromTheSwipeMenuShowsWhy() throws Exception {
        // The server is stopped straight after start, so the base URL points at a port that
        // refuses connections and every mute request fails.
        ApiServer server = new ApiServer(new ScanRoutes()).start();
        server.stop();
        common.shared.SharedConstants.INSTANCE.invoke(server.url(), "initBaseUrl");
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "ann", "t");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatFragment fragment = new ChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "chat").commitNow();
        // One group (type 2) and one personal (type 1) conversation are added so the failure path
        // is tried for both channel types.
        for (byte type : new byte[]{2, 1}) {
            WKUIConversationMsg msg = new WKUIConversationMsg();
            msg.channelID = "c" + type;
            msg.channelType = type;
            fragment.chatConversationAdapter.items.add(new ChatConversationMsg(msg));
        }
        ResultDispatcher menu = new ResultDispatcher(fragment, 0);
        for (int row = 0; row < 2; row++) {
            // Toasts are reset per row so the await sees this row's toast rather than the previous
            // one.
            ShadowToast.reset();
            menu.a(new MenuBridge(new SwipeMenuLayout(activity), 1), row);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        }
    }
}
