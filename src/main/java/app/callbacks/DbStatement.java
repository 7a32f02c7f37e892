package app.callbacks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** A reused statement of WorkManager's database; kind 15 deletes the tags of a work spec. */
public final class DbStatement extends SharedSQLiteStatement {
    private final int kind;

    public DbStatement(RoomDatabase db, int kind) {
        super(db);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM worktag WHERE work_spec_id=?";
    }
}
