package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;

/** A wrapper of a platform database (androidx.sqlite's framework database). */
public final class FrameworkDatabase {
    public final SQLiteDatabase database;

    public FrameworkDatabase(SQLiteDatabase database) {
        this.database = database;
    }
}
