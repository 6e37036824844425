package app.bridge

suspend fun ChangeTracker.batchDispatch(ops: Array<TableOp>, transactor: Transactor) {
    // The op's array position is passed as its index; an ordinal above 2 throws.
    ops.forEachIndexed { index, op ->
        when (op.ordinal) {
            // the first op kind leaves the table untouched
            0 -> {}
            1 -> startTracking(transactor, index)
            2 -> stopTracking(transactor, index)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
