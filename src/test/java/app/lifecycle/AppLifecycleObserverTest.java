/*
 * Drives AppLifecycleObserver through activity start and stop callbacks on a Robolectric activity.
 * The first test checks that going to the background hides the floating web window and records a
 * lock start time, and that coming back shows it again. The second starts a stub API server and IM
 * server. It then checks that coming to the foreground reconnects IM, syncs the app config's web
 * address and opens the lock screen. waitFor polls for results that arrive on other threads or
 * through posted main-thread tasks.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.manager.MultiRoleHelper;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.setting.LockScreenActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.message.WKConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import common.shared.SharedConstants;
import session.SessionHolder;
import stub.api.ApiServer;
import stub.api.ScanRoutes;
import stub.im.IMServer;
import tortemex.FixedFloatWebWindow;
import tortemex.FloatWebHolder;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleObserverTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final AppLifecycleObserver observer = new AppLifecycleObserver(new MultiRoleHelper(activity.getApplication()));

    @After
    public void closeWindow() {
        // Closes the floating window after every test so none carries into the next.
        FloatWebHolder.helper.close();
    }

    /**
     * Polls for up to ten seconds. Each pass runs pending main-looper tasks and yields so worker
     * threads can progress. The final assert reports a timeout as a failure.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void backgroundHidesTheWindowAndForegroundBringsItBack() {
        FloatWebHolder.helper.open(activity, "http://page");
        FixedFloatWebWindow window = (FixedFloatWebWindow) FloatWebHolder.helper.floatWindow;
        // Marks the window for the current uid as one that should come back after the app returns
        // to the foreground.
        AppConfig2.getInstance().putBoolean(AppConfig.getUid() + "_float_window_need_recover", true);
        observer.onActivityStarted(activity);
        observer.onActivityStopped(activity);
        assertFalse(window.isShowing());
        // Going to the background stores a lock start time, read here with 0 as the default when
        // none was stored.
        assertTrue(AppConfig2.getInstance().preferences.getLong("lock_start_time", 0) > 0);
        observer.onActivityStarted(activity);
        assertTrue(window.isShowing());
    }

    @Test
    public void foregroundReconnectsSyncsAndChecksTheLock() throws Exception {
        ScanRoutes routes = new ScanRoutes();
        ApiServer api = new ApiServer(routes).start();
        try (IMServer im = new IMServer(0)) {
            // Points the base URL at the stub API so the foreground sync reads routes.appConfig.
            SharedConstants.INSTANCE.invoke(api.url(), "initBaseUrl");
            routes.appConfig.put("web_url", "http://web.example/");
            im.addUser("u1", "tok");
            WKIM.getInstance().init(activity, "u1", "tok");
            WKConnection conn = WKIM.getInstance().getConnectionManager();
            // a new process: no IM connection is left from before
            conn.disconnect(false);
            // The IM socket address comes from this listener, the loopback interface and the
            // stub's port.
            conn.addOnGetIpAndPortListener(back -> back.onGetSocketIpAndPort("127.0.0.1", im.port()));
            AppConfig.setToken("tok");
            SessionHolder.state.connected = true;
            UserInfoEntity user = AppConfig.getUserInfo();
            user.lock_screen_pwd = "1234";
            AppConfig.saveUserInfo(user);
            // An old start time with a one-minute limit and a lock password set means the lock is
            // due as soon as the app comes back.
            AppConfig2.getInstance().put(5L, "lock_start_time");
            AppConfig2.getInstance().putInt("lock_after_minute", 1);

            observer.onActivityStarted(activity);
            waitFor(() -> conn.getStatus() == WKConnection.CONNECTED);
            waitFor(() -> "http://web.example/".equals(AppConfig.webBaseUrl));
            assertEquals(LockScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Disconnects and waits for IDLE so no IM connection outlives the test.
            conn.disconnect(false);
            waitFor(() -> conn.getStatus() == WKConnection.IDLE);
        } finally {
            api.stop();
        }
    }
}
