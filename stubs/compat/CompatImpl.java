// Stand-in for two library helpers merged by kind: a soft-keyboard controller (kind 0, over a View) and a quirk list.
package compat;

import java.util.List;

public final class CompatImpl {

    private final Object target;

    public CompatImpl(int kind, Object target) {
        this.target = target;
    }

    /** The listed quirk of the given class, or null. */
    public Object get(Class<?> type) {
        for (Object quirk : (List<?>) target) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
