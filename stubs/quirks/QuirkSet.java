// Stand-in for the camera library's Quirks: the device quirks that apply.
package quirks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuirkSet {
    public final List<Object> quirks;

    public QuirkSet(List<Object> quirks) {
        this.quirks = Collections.unmodifiableList(new ArrayList<>(quirks));
    }

    public QuirkSet(QuirkSet other) {
        this(other.quirks);
    }
}
