// Stand-in for Room's InvalidationTracker: SQLite triggers note writes to tracked tables in change_log.
package app.bridge

import db.Connection

class ChangeTracker(private val database: Database, private vararg val tableNames: String) {

    init {
        // The log table and its triggers are ordinary lasting schema objects here, unlike Room,
        // which makes them TEMP.
        database.sqlite.execSQL("CREATE TABLE IF NOT EXISTS change_log (table_id INTEGER PRIMARY KEY)")
    }

    // Trigger bodies cannot take bound parameters: the table index and quoted name are written in.
    suspend fun startTracking(transactor: Transactor, index: Int) {
        transactor.withTransaction(TransactionType.IMMEDIATE) { connection ->
            for (op in WRITES) {
                connection.sqlite.execSQL("CREATE TRIGGER IF NOT EXISTS `change_${index}_$op` AFTER $op ON " +
                    "`${tableNames[index]}` BEGIN INSERT OR IGNORE INTO change_log VALUES ($index); END")
            }
        }
    }

    suspend fun stopTracking(transactor: Transactor, index: Int) {
        transactor.withTransaction(TransactionType.IMMEDIATE) { connection ->
            for (op in WRITES) connection.sqlite.execSQL("DROP TRIGGER IF EXISTS `change_${index}_$op`")
        }
    }

    /** The tracked tables written since the last query. */
    fun queryChangedTables(connection: Connection): Set<String> {
        val changed = connection.sqlite.rawQuery("SELECT table_id FROM change_log", null).use { cursor ->
            buildSet { while (cursor.moveToNext()) add(tableNames[cursor.getInt(0)]) }
        }
        connection.sqlite.delete("change_log", null, null)
        return changed
    }

    suspend fun refreshChangedTables(): Set<String> {
        return database.useConnection(false) { transactor ->
            transactor.withTransaction(TransactionType.IMMEDIATE) { connection -> queryChangedTables(connection) }
        }
    }

    private companion object {
        val WRITES = arrayOf("INSERT", "UPDATE", "DELETE")
    }
}
