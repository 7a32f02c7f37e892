package app.chatui;

import com.chat.base.config.AppConfig2;

/** The unread count shown on the app's icon (kept in the settings as "wk_badge_count"). */
public final class BadgeUpdater {
    public static void update(int count) {
        AppConfig2.getInstance().putInt("wk_badge_count", count);
    }
}
