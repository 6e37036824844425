// Stand-in for the transport runtime's schema manager: opens the event database and migrates it step by step.
package eventstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Unlike the transport runtime's schema manager, this one has no downgrade handler and does not
 * turn on foreign keys, so a downgrade throws and ON DELETE CASCADE does nothing.
 */
public final class SchemaManager extends SQLiteOpenHelper {

    /** upgrades.get(i) takes the database from version i to version i + 1. */
    public static final List<String> upgrades = List.of(
            "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL)",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, timestamp_ms INTEGER NOT NULL,"
                    + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)",
            "ALTER TABLE transport_contexts ADD COLUMN extras BLOB",
            "CREATE INDEX events_backend_id ON events(context_id)");

    private final int version;

    public SchemaManager(int version, Context context, String name) {
        super(context, name, null, version);
        this.version = version;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        migrate(db, 0, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        migrate(db, oldVersion, newVersion);
    }

    private static void migrate(SQLiteDatabase db, int from, int to) {
        for (int i = from; i < to; i++) {
            db.execSQL(upgrades.get(i));
        }
    }
}
