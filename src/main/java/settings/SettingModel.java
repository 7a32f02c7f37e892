package settings;

import com.chat.base.config.AppConfig;

import app.media2.MediaHelper;
import app.scanholder.ScanModelHolder;

/** The current user's settings on the app server (PUT users/{uid}/setting). */
public final class SettingModel {
    public static final SettingModel instance = new SettingModel();

    /** Sets key to the action's value (its size); the action gets the status of the answer. */
    public void update(String key, MediaHelper action) {
        ScanModelHolder.instance.updateUserSetting(AppConfig.getUid(), key, action.size, action::onResult);
    }
}
