// Stand-in for Room's SQLiteTransactionType: the BEGIN kind of a transaction.
package app.bridge

enum class TransactionType { IMMEDIATE }
