// Stand-in for the transport runtime's row mapper: (_id, backend_name, priority, extras) rows to contexts.
package eventstore;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import transport.DeliveryContext;

public final class ContextRowMapper {

    public static final ContextRowMapper INSTANCE = new ContextRowMapper();

    private ContextRowMapper() {
    }

    public List<DeliveryContext> apply(Cursor cursor) {
        List<DeliveryContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            contexts.add(new DeliveryContext(cursor.getString(1), cursor.getInt(2), cursor.getBlob(3)));
        }
        return contexts;
    }
}
