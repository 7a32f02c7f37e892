package callback;

/** The screen and login type a third-party login's answer goes back to (logan f_2 kind 17). */
public final class CallbackDispatcher {
    public final Object activity;
    public final Object loginType;

    public CallbackDispatcher(Object activity, Object loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }
}
