// Stand-in for Fresco's SimpleCacheKey (minified): b is containsUri.
package o1;

import android.net.Uri;

public final class a_2 {
    private final String key;

    public a_2(String key) {
        this.key = key;
    }

    public boolean b(Uri uri) {
        return key.contains(uri.toString());
    }
}
