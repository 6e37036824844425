// Stand-in for the HTTP client's Headers: an immutable list of header names and values, in order.
package http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HeaderList {
    /** Names at even indexes, each followed by its value. */
    public final List<String> namesAndValues;

    public HeaderList(List<String> namesAndValues) {
        this.namesAndValues = Collections.unmodifiableList(new ArrayList<>(namesAndValues));
    }
}
