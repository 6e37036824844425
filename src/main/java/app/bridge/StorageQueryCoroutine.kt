/*
 * Reads changed tables through a ChangeTracker, either on a given connection or inside an
 * immediate transaction.
 */
package app.bridge

import android.database.SQLException
import db.Connection

suspend fun Connection.storeQuery(store: ChangeTracker): Any? {
    return store.queryChangedTables(this)
}

suspend fun Transactor.storeQuerySet(store: ChangeTracker): Any? {
    // An open transaction or an SQLException yields an empty set.
    return if (inTransaction()) emptySet<Nothing>()
    else try {
        withTransaction(TransactionType.IMMEDIATE) { connection -> store.queryChangedTables(connection) }
    } catch (e: SQLException) {
        emptySet<Nothing>()
    }
}
