package listener;

import android.view.View;

import com.chat.login.ui.IDSettingActivity;

import app.chat.core.MultiTaskHandler;

/**
 * Clicks of the server-id screen: 0 the join button (join, then the app config decides how to go
 * on), 1 the login text (join, then the login screen), 2 the language icon.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        IDSettingActivity activity = (IDSettingActivity) target;
        switch (kind) {
            case 0:
                activity.joinServer(true);
                return;
            case 1:
                activity.joinServer(false);
                return;
            default:
                new MultiTaskHandler(10).invoke(activity);
        }
    }
}
