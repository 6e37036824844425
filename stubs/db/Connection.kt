// Stand-in for Room's pooled SQLite connection: one connection to an Android SQLite database.
package db

import android.database.sqlite.SQLiteDatabase

class Connection(val sqlite: SQLiteDatabase)
