package tasks;

import com.chat.base.config.AppConfig2;
import com.chat.uikit.setting.LockSettingActivity;

/** Kind 7: the lock time the server took is kept ("lock_after_minute") and shown on the lock settings screen. */
public final class ActivityTask implements Runnable {
    private final LockSettingActivity activity;
    private final int value;
    public final int kind;

    public ActivityTask(LockSettingActivity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppConfig2.getInstance().putInt(LockSettingActivity.KEY, value);
        activity.showMinutes(value);
    }
}
