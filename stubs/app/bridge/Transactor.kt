// Stand-in for Room's Transactor: a connection that knows its open transaction and runs blocks in one.
package app.bridge

import db.Connection

class Transactor(private val connection: Connection) {

    fun inTransaction(): Boolean = connection.sqlite.inTransaction()

    suspend fun <R> withTransaction(type: TransactionType, block: suspend (Connection) -> R): R {
        when (type) {
            TransactionType.IMMEDIATE -> connection.sqlite.beginTransactionNonExclusive()
        }
        try {
            val result = block(connection)
            connection.sqlite.setTransactionSuccessful()
            return result
        } finally {
            connection.sqlite.endTransaction()
        }
    }
}
