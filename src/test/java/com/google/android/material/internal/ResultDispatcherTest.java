/*
 * Exercises ResultDispatcher against a local API server from three callers: a chat fragment's
 * swipe menu, the single-member mute screen and the group detail avatar pick. It checks both the
 * app's state and what the server stored. setUp starts ApiServer with the ScanRoutes field and a
 * ChatRoutes that already knows group g1 with channel type 2. It then points the shared base URL
 * at that server and stores a uid with a token the server issued, and tearDown stops the server
 * after each test. Results arrive asynchronously, so each test polls with await before asserting
 * on the ScanRoutes maps.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.TestServer.await;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.act.WKCropImageActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.glide.ChooseResult;
import com.chat.base.glide.ChooseResultModel;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.group.GroupDetailActivity;
import com.chat.uikit.group.SingleMuteActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.manager.ChannelManager;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import common.shared.SharedConstants;
import stub.api.ApiServer;
import stub.api.ChatRoutes;
import stub.api.ScanRoutes;
import swipe.MenuBridge;

@RunWith(RobolectricTestRunner.class)
public class ResultDispatcherTest {
    /**
     * Kept as a field because the assertions read its settings and members maps after the screens
     * have written to them.
     */
    private final ScanRoutes scan = new ScanRoutes();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        ChatRoutes chat = new ChatRoutes();
        // Registers channel g1 with type 2, the same id and type that the conversation and the
        // mute screen use below.
        chat.addChannel("g1", 2, "Group one", 0);
        server = new ApiServer(scan, chat).start();
        // Sets the app's HTTP base URL to the server's loopback address before any screen sends a
        // request.
        SharedConstants.INSTANCE.invoke(server.url(), "initBaseUrl");
        AppConfig.setUid("ann");
        // The token is taken from the server's own user record, so requests from the screens carry
        // a token that this server issued.
        AppConfig.setToken(server.addUser("ann", "ann", 0).token);
    }

    @After
    public void tearDown() {
        // Each test gets a new server from setUp, so stopping it here releases the port before the
        // next one starts.
        server.stop();
    }

    @Test
    public void swipeMenuPinsAndMutesAGroupConversationOnTheServer() throws Exception {
        // The IM store must be open for the user before the fragment attaches, because the
        // fragment lists the stored conversations.
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "ann", "t");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();
        ChatFragment fragment = new ChatFragment();
        // commitNow attaches the fragment synchronously, so its adapter exists before the message
        // below is saved and picked up.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "chat").commitNow();
        // Holds only the channel id and type; the test uses it to read the stored channel back
        // through getWkChannel.
        WKUIConversationMsg msg = new WKUIConversationMsg();
        msg.channelID = "g1";
        msg.channelType = 2;
        // the group's conversation is listed (the page lists the stored ones)
        WKMsg m = new WKMsg();
        m.channelID = "g1";
        m.channelType = 2;
        m.clientMsgNO = "g1-1";
        m.type = 1;
        m.content = "{\"type\":1,\"content\":\"hi\"}";
        // Saving a first message in g1 creates the stored conversation, and the await waits until
        // the fragment's adapter holds exactly that one row.
        WKIM.getInstance().getMsgManager().saveIfNew(m, false);
        await(() -> fragment.chatConversationAdapter.items.size() == 1);
        // The calls to a below pass a MenuBridge on the same row with index 0 or 1, plus 0. Each
        // call is judged only by the channel flags and server settings that follow.
        ResultDispatcher menu = new ResultDispatcher(fragment, 0);
        SwipeMenuLayout row = new SwipeMenuLayout(activity);
        menu.a(new MenuBridge(row, 0), 0);
        // After the index 0 call, top must reach 1 both in the local channel and in the server's
        // settings under group/g1.
        await(() -> msg.getWkChannel() != null && msg.getWkChannel().top == 1);
        assertEquals(1, scan.settings.get("group/g1").getIntValue("top"));
        // The index 1 call is expected to set mute, again both locally and on the server.
        menu.a(new MenuBridge(row, 1), 0);
        // the group's channel is synced again with the server's setting
        await(() -> msg.getWkChannel().mute == 1);
        assertEquals(1, scan.settings.get("group/g1").getIntValue("mute"));
        // A second index 0 call must turn top back to 0, so the same entry toggles rather than
        // only setting.
        menu.a(new MenuBridge(row, 0), 0);
        await(() -> msg.getWkChannel().top == 0);
        assertEquals(0, scan.settings.get("group/g1").getIntValue("top"));
        // the page stops listening to the IM client
        screen.destroy();
    }

    /**
     * Opens the mute screen for group g1 and the given member, clicks the option at adapter
     * position 1, then clicks the root's second child. The screen is returned so the caller can
     * check whether it finished.
     */
    private static SingleMuteActivity muteScreen(String member) {
        Intent intent = new Intent().putExtra("group_no", "g1").putExtra("member_uid", member);
        SingleMuteActivity activity = Robolectric.buildActivity(SingleMuteActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) activity.wkVBinding.getRoot();
        RecyclerView options = (RecyclerView) root.getChildAt(0);
        // RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null.
        options.measure(1000, 2000);
        options.layout(0, 0, 1000, 2000);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        root.getChildAt(1).performClick();
        return activity;
    }

    @Test
    public void memberMuteIsSavedAndClosesTheScreenOrShowsWhy() throws Exception {
        scan.addMember("g1", "bob", "Bob");
        SingleMuteActivity saved = muteScreen("bob");
        await(saved::isFinishing);
        // The expected expiry is now in seconds plus 3600, with a tolerance of 5 for time spent
        // between the click and the check. For example, a save at 1000 s gives 4600, and anything
        // from 4595 to 4605 passes.
        assertEquals(System.currentTimeMillis() / 1000 + 3600, scan.members.get("g1").get(0).getLongValue("forbidden_expir_time"), 5);
        // A member the server does not know must produce an error toast carrying the server's
        // text, and the screen must stay open.
        SingleMuteActivity refused = muteScreen("nobody");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("member not found", ShadowToast.getTextOfLatestToast());
        assertTrue(!refused.isFinishing());
    }

    @Test
    public void aPickedGroupAvatarOpensTheCropScreen() throws Exception {
        GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("group_no", "g1")).setup().get();
        ResultDispatcher picked = new ResultDispatcher(group, 0);
        // A picked image with an empty path must start no activity at all.
        picked.d(new ArrayList<>(Collections.singletonList(new ChooseResult(ChooseResultModel.image, ""))));
        assertNull(shadowOf(group).getNextStartedActivityForResult());
        File image = new File(group.getCacheDir(), "avatar.png");
        // A real 40×30 PNG is written to the cache dir, so the second pick points at a file that
        // exists and decodes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picked.d(new ArrayList<>(Collections.singletonList(new ChooseResult(ChooseResultModel.image, image.getAbsolutePath()))));
        // The pick of an existing file starts the crop screen for a result, with the absolute path
        // in the path extra.
        Intent crop = shadowOf(group).getNextStartedActivityForResult().intent;
        assertEquals(WKCropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), crop.getStringExtra("path"));

    }
}
