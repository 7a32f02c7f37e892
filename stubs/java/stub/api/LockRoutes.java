package stub.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The screen-lock setting's endpoint on the REST stand-in: the minutes after which the app locks. */
public final class LockRoutes implements ApiServer.Routes {
    private static final int[] LOCK_MINUTES = {0, 1, 5, 30, 60};
    /** uid to the minutes after which the app locks. */
    public final Map<String, Integer> lockAfterMinute = new ConcurrentHashMap<>();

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
    }
}
