// Stand-in for Room's ObservedTableStates.ObserveOp: what to do with one table's tracking.
package app.bridge

enum class TableOp { NO_OP, ADD, REMOVE }
