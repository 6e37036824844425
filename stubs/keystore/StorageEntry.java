// Stand-in for AsyncStorage's legacy storage entry: a key and its value (null when absent).
package keystore;

public final class StorageEntry {

    public final String key;
    public final String value;

    public StorageEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
