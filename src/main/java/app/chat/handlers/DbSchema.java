/*
 * Creates the three local tables, for stickers, command messages and prohibited words.
 */
package app.chat.handlers;

import android.database.sqlite.SQLiteDatabase;

/** The tables of the app's local database. */
public final class DbSchema {
    public static void migrate(SQLiteDatabase db) {
        // IF NOT EXISTS lets migrate run again on a database that already has the tables; existing
        // tables keep their columns, since these statements never alter them.
        db.execSQL("CREATE TABLE IF NOT EXISTS sticker_tab (id INTEGER PRIMARY KEY AUTOINCREMENT, emoji_id TEXT, emoji_url TEXT, sort INTEGER DEFAULT 0, version INTEGER DEFAULT 0, platform TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS cmd (id INTEGER PRIMARY KEY AUTOINCREMENT, client_msg_no TEXT, message_id TEXT, message_seq INTEGER, timestamp INTEGER, created_at TEXT, cmd TEXT, sign TEXT, param TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS prohibit_words (id INTEGER PRIMARY KEY AUTOINCREMENT, sid INTEGER UNIQUE, content TEXT, is_deleted INTEGER, version INTEGER, created_at TEXT)");
    }
}
