/*
 * Room insertion adapter for WorkTag rows: Room prepares the SQL from createQuery once and calls
 * bind for each entity to fill its two placeholders.
 */
package app.callbacks;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTag;

/** Inserts rows of WorkManager's database; kind 6: work tags (kept once per tag and work). */
public final class DbAdapter extends EntityInsertionAdapter<WorkTag> {
    private final int kind;

    public DbAdapter(RoomDatabase db, int kind) {
        super(db);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a uniqueness constraint instead of failing
        // the insert.
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, WorkTag tag) {
        statement.bindString(1, tag.getTag());
        statement.bindString(2, tag.getWorkSpecId());
    }
}
