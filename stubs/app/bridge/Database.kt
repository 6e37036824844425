// Stand-in for Room's RoomDatabase: hands out connections to one Android SQLite database.
package app.bridge

import android.database.sqlite.SQLiteDatabase
import db.Connection

class Database(val sqlite: SQLiteDatabase) {

    suspend fun <R> useConnection(isReadOnly: Boolean, block: suspend (Transactor) -> R): R {
        // isReadOnly is ignored here, unlike Room, which picks a reader connection.
        return block(Transactor(Connection(sqlite)))
    }
}
