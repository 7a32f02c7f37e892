package listener;

import com.chat.base.racing.models.BootInfo;
import com.chat.login.ui.IDSettingActivity;

import app.boot.BootInfoCallback;

/** Gets the boot info the server-id lookup ended with and lets the screen check it. */
public final class JoinCallback implements BootInfoCallback {
    public final IDSettingActivity activity;
    public final boolean openServer;

    public JoinCallback(IDSettingActivity activity, boolean openServer) {
        this.activity = activity;
        this.openServer = openServer;
    }

    @Override
    public void onBootInfo(BootInfo bootInfo) {
        IDSettingActivity.handleBootInfo(activity, openServer, bootInfo);
    }
}
