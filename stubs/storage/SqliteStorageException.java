// Stand-in for AsyncStorage's SQLite storage error: a storage operation that SQLite failed.
package storage;

public class SqliteStorageException extends AsyncStorageException {

    public SqliteStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
