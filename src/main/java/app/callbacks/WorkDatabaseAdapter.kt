/*
 * Room insertion adapter for Dependency rows: Room prepares the SQL from createQuery, and bind
 * fills its placeholders for each entity.
 */
package app.callbacks

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.Dependency

/** Inserts work dependencies (kind 0) into the WorkManager database. */
class WorkDatabaseAdapter(db: WorkDatabase_Impl, val kind: Int) : EntityInsertionAdapter<Dependency>(db) {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement?, entity: Dependency) {
        // Index 1 is work_spec_id and 2 is prerequisite_id, in column order; the !! throws if Room
        // passes a null statement.
        statement!!.bindString(1, entity.workSpecId)
        statement.bindString(2, entity.prerequisiteId)
    }
}
