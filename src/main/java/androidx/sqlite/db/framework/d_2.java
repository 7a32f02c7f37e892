package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;

/** A wrapper of a platform database (androidx.sqlite's framework database), under its short name. */
public final class d_2 {
    public final SQLiteDatabase a_4;

    public d_2(SQLiteDatabase database) {
        a_4 = database;
    }
}
