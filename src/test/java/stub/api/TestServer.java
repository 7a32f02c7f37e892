package stub.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.AppConfig;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.media2.ClickUtils;
import app.redpacket.RedPacketApiHolder;
import callback.ResultCallback;
import io.reactivex.rxjava3.core.Observable;

import common.shared.SharedConstants;

/** Starts the stand-in API server with the red-packet routes (and others given) and points the app at it. */
public final class TestServer {
    public final RedPacketRoutes redPackets = new RedPacketRoutes();
    public final ApiServer server;

    /** With the red-packet routes and those given. */
    public TestServer(ApiServer.Routes... more) throws Exception {
        ApiServer.Routes[] all = Arrays.copyOf(more, more.length + 1);
        all[more.length] = redPackets;
        server = new ApiServer(all).start();
        SharedConstants.INSTANCE.invoke(server.url(), "initBaseUrl");
    }

    /** Adds a user and logs the app in as that user. */
    public ApiServer.User login(String uid, long balance) {
        ApiServer.User user = server.addUser(uid, uid, balance);
        AppConfig.setUid(uid);
        AppConfig.setToken(user.token);
        return user;
    }

    /** What a request gave: the answer, or the failure's code and message. */
    public static final class Result implements ResultCallback {
        public Object value;
        public int code;
        public String msg;

        @Override
        public void onSuccess(Object result) {
            value = result;
        }

        @Override
        public void onFail(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /** Runs the request through the app's API client and waits for its result. */
    public static Result call(Observable<?> request) throws InterruptedException {
        Result r = new Result();
        RedPacketApiHolder.client.request(request, r);
        await(() -> r.value != null || r.code != 0);
        return r;
    }

    /** A JSON body from key, value, key, value... */
    public static JSONObject body(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** Taps a view as a user would, past the repeat guard of app.media2.ClickUtils (its clock restarts with each test). */
    public static void tap(View view) throws ReflectiveOperationException {
        Field last = ClickUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
