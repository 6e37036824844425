// Stand-in for AsyncStorage's legacy entry DAO.
package keystore;

import java.util.List;

public interface EntryDao {

    List<StorageEntry> getEntries(List<String> keys);
}
