package stub.api;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints of the screen-lock setting and of the device authorization of a login on the REST
 * stand-in. A login from an unknown device gets an auth code ({@link #requireDeviceAuth}); asking
 * with that code sends a verification code to the user's phone (kept in {@link #smsCodes}).
 */
public final class LockAuthRoutes implements ApiServer.Routes {
    private static final int[] LOCK_MINUTES = {0, 1, 5, 30, 60};
    /** uid to the minutes after which the app locks. */
    public final Map<String, Integer> lockAfterMinute = new ConcurrentHashMap<>();
    /** Pending auth codes: code to uid. */
    public final Map<String, String> authCodes = new ConcurrentHashMap<>();
    /** uid to the verification code sent to the user's phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** The auth code a login of uid from a new device must confirm. */
    public String requireDeviceAuth(String uid) {
        String code = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        authCodes.put(code, uid);
        return code;
    }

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
        s.route("GET", "user/login/authcode/{auth_code}", r -> {
            String uid = authCodes.get(r.params.get("auth_code"));
            if (uid == null) throw new ApiServer.ApiError(400, "auth code is invalid");
            s.user(uid);
            smsCodes.put(uid, String.format("%06d", random.nextInt(1_000_000)));
            return ApiServer.status(200, "");
        });
    }
}
