package stub.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.media2.ClickUtils;
import common.shared.SharedConstants;

/** The REST stand-in with the account and scan routes, the app pointed at it. */
public final class Accounts {
    public final ScanRoutes scan = new ScanRoutes();
    public final AccountRoutes routes = new AccountRoutes(scan);
    public final ApiServer server;

    public Accounts() throws Exception {
        server = new ApiServer(scan, routes).start();
        SharedConstants.INSTANCE.invoke(server.url(), "initBaseUrl");
    }

    /** Adds the user (name = uid in capitals, password "pw") and logs the app in as it. */
    public ApiServer.User login(String uid) {
        ApiServer.User u = server.addUser(uid, uid.toUpperCase(), 0);
        u.loginPassword = "pw";
        AppConfig.setUid(uid);
        AppConfig.setToken(u.token);
        return u;
    }

    /** Runs the main looper, delayed tasks included, until the condition holds (30 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("not within 30 s; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    /** Starts the screen with the string extras key, value, ... */
    public static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row's view, the list laid out first. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A click that the 500 ms guard of ClickUtils lets through. */
    public static void click(View view) throws Exception {
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
    }
}
