package app.chat.handlers;

import android.database.sqlite.SQLiteDatabase;

/** The tables of the app's local database. */
public final class DbSchema {
    public static void migrate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sticker_tab (id INTEGER PRIMARY KEY AUTOINCREMENT, emoji_id TEXT, emoji_url TEXT, sort INTEGER DEFAULT 0, version INTEGER DEFAULT 0, platform TEXT)");
    }
}
