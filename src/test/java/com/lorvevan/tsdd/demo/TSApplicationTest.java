/*
 * Runs a logged-in user's start inside a ChatEnv that each test closes with try-with-resources. It
 * checks what the session brings: the synced app config and wallet balance, the lock screen after
 * time away, and forwarding a message to a picked chat. Results come from background syncs and the
 * IM connection, so each test polls with ChatEnv.until before asserting.
 */
package com.lorvevan.tsdd.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.redenvelop.R;
import com.chat.redenvelop.WalletActivity;
import com.chat.uikit.chat.ChooseChatActivity;
import com.chat.uikit.setting.LockScreenActivity;
import com.chat.uikit.setting.LockSettingActivity;
import com.chat.uikit.user.ScreenLockPwdActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKSendOptions;
import com.lorvevan.wukongim.msgmodel.WKTextContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import common.shared.SharedConstants;
import session.SessionHolder;
import stub.api.Accounts;
import stub.api.LockRoutes;
import stub.api.RedPacketRoutes;
import stub.api.ScanRoutes;
import testsupport.ChatEnv;

/** What the app's start joins for a logged-in user: the IM session, the syncs, the lock screen, forwarding. */
@RunWith(RobolectricTestRunner.class)
public class TSApplicationTest {
    /**
     * Shared by the tests to read the activities the app starts, through shadowOf.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSessionSyncsTheAppConfigAndTheBalanceThatTheWalletShows() throws Exception {
        ScanRoutes scan = new ScanRoutes();
        // Values the config route returns, later expected in AppConfig after the session's sync.
        scan.appConfig.put("web_url", "http://web.example/");
        scan.appConfig.put("defaultCompanyCode", "c1");
        try (ChatEnv env = new ChatEnv(scan, new RedPacketRoutes())) {
            // The balance is stored in hundredths: 42350 is synced into account_count unchanged
            // and shown by the wallet as 423.50.
            env.api.users.get("me").balance = 42350;
            ChatEnv.until(() -> AppConfig.getUserLimitInfo().account_count == 42350);
            ChatEnv.until(() -> "c1".equals(AppConfig.getInstance().defaultCompanyCode));
            assertEquals("http://web.example/", AppConfig.webBaseUrl);
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
            assertEquals("423.50", ((TextView) wallet.findViewById(R.id.balanceAmountTv)).getText().toString());
            ChatEnv.until(() -> env.im.isOnline("me"));
            assertTrue(SessionHolder.state.connected);
        }
    }

    @Test
    public void afterTheLockTimeAwayTheAppAsksForTheLockPassword() throws Exception {
        LockRoutes lock = new LockRoutes();
        try (ChatEnv env = new ChatEnv(lock, new ScanRoutes())) {
            ActivityController<ScreenLockPwdActivity> pwd = Robolectric.buildActivity(ScreenLockPwdActivity.class).setup();
            pwd.get().pwdEt.setText("123456");
            pwd.get().sureBtn.performClick();
            // The until waits for the password to reach the local user info, and the assert then
            // checks the server's copy.
            ChatEnv.until(() -> "123456".equals(AppConfig.getUserInfo().lock_screen_pwd));
            assertEquals("123456", lock.lockScreenPwd.get("me"));
            ActivityController<LockSettingActivity> time = Robolectric.buildActivity(LockSettingActivity.class).setup();
            // The view with id 2 is the choice whose click the test expects to store
            // lock_after_minute as 1.
            time.get().findViewById(2).performClick();
            ChatEnv.until(() -> AppConfig2.getInstance().getInt("lock_after_minute") == 1);

            // the app goes to the background; back a minute later, it is locked
            pwd.pause().stop();
            time.pause().stop();
            long left = AppConfig2.getInstance().preferences.getLong("lock_start_time", 0);
            assertTrue(left > 0);
            // Moving the stored time back 60000 ms makes the absence one minute, matching
            // lock_after_minute of 1. For example, a stored 500000 becomes 440000.
            AppConfig2.getInstance().put(left - 60_000L, "lock_start_time");
            // Starting a screen again brings the app to the foreground, and the elapsed minute
            // must start LockScreenActivity.
            time.start();
            Intent locked = shadowOf(app).getNextStartedActivity();
            assertEquals(LockScreenActivity.class.getName(), locked.getComponent().getClassName());
            LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, locked).setup().get();
            // A wrong password must toast the error and keep the screen; the saved one must finish
            // it.
            screen.pwdEt.setText("654321");
            screen.unlockBtn.performClick();
            assertEquals(screen.getString(com.chat.uikit.R.string.lock_screen_pwd_error), ShadowToast.getTextOfLatestToast());
            screen.pwdEt.setText("123456");
            screen.unlockBtn.performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aForwardedMessageGoesToThePickedChat() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            WKChannel bob = new WKChannel("bob", (byte) 1);
            bob.channelName = "Bob";
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(bob);
            // A first message is sent so the channel has a conversation for the chooser to list as
            // its first row.
            WKIM.getInstance().getMsgManager().sendWithOptions(new WKTextContent("hi"), new WKChannel("bob", (byte) 1), new WKSendOptions());
            // The forward_message call is expected to open ChooseChatActivity with the content to
            // forward.
            SharedConstants.INSTANCE.invoke(new WKTextContent("fwd"), "forward_message");
            Intent choose = shadowOf(app).getNextStartedActivity();
            ChooseChatActivity screen = Robolectric.buildActivity(ChooseChatActivity.class, choose).setup().get();
            Accounts.row(screen.adapter.getRecyclerView(), 0).performClick();
            assertTrue(screen.isFinishing());
            List<String> toBob = new ArrayList<>();
            // Collects the text of every stored message in the channel in the order getAll returns
            // them, which must be the original followed by the forwarded one.
            for (WKMsg m : WKIM.getInstance().getMsgManager().getAll()) {
                if ("bob".equals(m.channelID)) toBob.add(((WKTextContent) m.baseContentMsgModel).content);
            }
            assertEquals(List.of("hi", "fwd"), toBob);
        }
    }
}
