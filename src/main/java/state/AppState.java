package state;

/** App-wide state: lockOnReturn tells if coming back to the app asks for the lock screen (off while the camera is out). */
public final class AppState {
    public static final AppState instance = new AppState();
    public volatile boolean lockOnReturn = true;
}
