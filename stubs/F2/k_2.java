// Stand-in for React Native's SurfaceMountingManager (minified): the views of one surface by tag.
package F2;

import android.view.View;

import java.util.HashMap;

public final class k_2 {
    public final HashMap<Integer, View> views = new HashMap<>();

    /** getViewExists. */
    public boolean e(int tag) {
        return views.containsKey(tag);
    }

    /** getView. */
    public View d(int tag) {
        // An unknown tag gives null here, whereas React Native's getView throws
        // IllegalViewOperationException.
        return views.get(tag);
    }
}
