// Stand-in for CameraX's MutableTagBundle (minified): a holds the tags by key.
package z;

import java.util.HashMap;

public final class n0_2 {
    public final HashMap<String, Object> a = new HashMap<>();
}
