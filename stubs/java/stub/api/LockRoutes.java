package stub.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The screen-lock endpoints on the REST stand-in: the minutes after which the app locks, and the lock password. */
public final class LockRoutes implements ApiServer.Routes {
    private static final int[] LOCK_MINUTES = {0, 1, 5, 30, 60};
    /** uid to the minutes after which the app locks. */
    public final Map<String, Integer> lockAfterMinute = new ConcurrentHashMap<>();
    /** uid to the lock-screen password (six digits). */
    public final Map<String, String> lockScreenPwd = new ConcurrentHashMap<>();

    @Override
    public void register(ApiServer s) {
        s.route("PUT", "user/lock_after_minute", r -> {
            String uid = r.requireUser().uid;
            int minutes = r.body.getIntValue("lock_after_minute");
            boolean allowed = false;
            for (int m : LOCK_MINUTES) allowed |= m == minutes;
            if (!allowed) throw new ApiServer.ApiError(400, "lock_after_minute must be one of 0, 1, 5, 30, 60");
            lockAfterMinute.put(uid, minutes);
            return ApiServer.status(200, "");
        });
        s.route("PUT", "user/lock_screen_pwd", r -> {
            String pwd = r.body.getString("lock_screen_pwd");
            if (pwd == null || !pwd.matches("\\d{6}")) throw new ApiServer.ApiError(400, "lock_screen_pwd must be six digits");
            lockScreenPwd.put(r.requireUser().uid, pwd);
            return ApiServer.status(200, "");
        });
        s.route("DELETE", "user/lock_screen_pwd", r -> {
            lockScreenPwd.remove(r.requireUser().uid);
            return ApiServer.status(200, "");
        });
    }
}
