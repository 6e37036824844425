// Stand-in for the HTTP client's Headers.Builder: collects header lines and builds a HeaderList.
package utils;

import common.HeaderChecks;

import http.HeaderList;

import java.util.ArrayList;
import java.util.List;

public final class HeaderListBuilder {
    private final List<String> namesAndValues = new ArrayList<>(20);

    /** The kind and marker arguments of the minified constructor select nothing for a header builder. */
    public HeaderListBuilder(int kind, byte marker) {
    }

    public HeaderListBuilder add(String name, String value) {
        HeaderChecks.checkName(name);
        HeaderChecks.checkValue(value, name);
        return addUnchecked(name, value);
    }

    public HeaderListBuilder addUnchecked(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
        return this;
    }

    /** Removes every header of this name, ignoring case. */
    public HeaderListBuilder removeAll(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                namesAndValues.remove(i + 1);
                namesAndValues.remove(i);
            }
        }
        return this;
    }

    public HeaderList build() {
        return new HeaderList(namesAndValues);
    }
}
