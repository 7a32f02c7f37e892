/*
 * SQLiteOpenHelper for the app's local database: it opens the named file on first use and, by the
 * helper's contract, calls onCreate for a new file and onUpgrade when the stored version is lower
 * than version.
 */
package app.chat.handlers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the app's local database; the tables come from DbSchema.migrate. */
public final class DbOpenHelper extends SQLiteOpenHelper {
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
