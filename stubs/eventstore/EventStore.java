// Stand-in for the transport runtime's SQLite event store: a real SQLite database opened by its schema manager.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import time.WallClock;
import timing.UptimeClock;

public final class EventStore implements EventStoreApi {

    public final WallClock clock;
    public final StoreConfig config;
    private final SchemaManager schemaManager;

    /**
     * Drops the uptime clock, which the runtime's store keeps to time out retries on a locked
     * database.
     */
    public EventStore(WallClock clock, UptimeClock uptimeClock, StoreConfig config, SchemaManager schemaManager) {
        this.clock = clock;
        this.config = config;
        this.schemaManager = schemaManager;
    }

    public SQLiteDatabase getDatabase() {
        return schemaManager.getWritableDatabase();
    }

    /** Maps the cursor's rows, then closes it. */
    public static Object withCursor(Cursor cursor, ContextRowMapper mapper) {
        try {
            return mapper.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
