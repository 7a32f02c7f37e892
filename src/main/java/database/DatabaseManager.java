package database;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;

import app.chat.handlers.TaskDispatcher;

/** The app's local database of the logged-in user (TaskDispatcher kind 0 holds it). */
public final class DatabaseManager {
    public static final DatabaseManager helper = new DatabaseManager();

    public TaskDispatcher dispatcher() {
        return TaskDispatcher.getInstance(AppConfig2.getInstance().context(), AppConfig.getUid());
    }
}
