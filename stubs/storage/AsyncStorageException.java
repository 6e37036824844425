// Stand-in for AsyncStorage's storage error: a storage operation that failed.
package storage;

public class AsyncStorageException extends Exception {

    public AsyncStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
