// Stand-in for AsyncStorage's legacy database: a real SQLite key-value table and its entry DAO.
package org.asyncstorage.legacy_storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import keystore.EntryDao;
import keystore.StorageEntry;

public final class StorageDb extends SQLiteOpenHelper {

    public StorageDb(Context context) {
        super(context, "RKStorage", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE catalystLocalStorage (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The entries present for the given keys. */
    public EntryDao l() {
        return keys -> {
            String marks = String.join(",", Collections.nCopies(keys.size(), "?"));
            List<StorageEntry> entries = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().rawQuery(
                    "SELECT key, value FROM catalystLocalStorage WHERE key IN (" + marks + ")", keys.toArray(new String[0]))) {
                while (cursor.moveToNext()) {
                    entries.add(new StorageEntry(cursor.getString(0), cursor.getString(1)));
                }
            }
            return entries;
        };
    }
}
