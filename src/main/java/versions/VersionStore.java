package versions;

import com.chat.base.config.AppConfig2;

/** The last synced version of each kind of data (kind 30: groups), kept in the app's preferences. */
public final class VersionStore {
    public static final VersionStore instance = new VersionStore();

    /** Keeps version for kind (and extra) unless a newer one is kept already. */
    public void update(int kind, long version, String extra) {
        String key = "sync_version_" + kind + extra;
        if (version > AppConfig2.getInstance().preferences.getLong(key, 0L)) {
            AppConfig2.getInstance().preferences.edit().putLong(key, version).apply();
        }
    }

    public long get(int kind, String extra) {
        return AppConfig2.getInstance().preferences.getLong("sync_version_" + kind + extra, 0L);
    }
}
