// Stand-in for Kotlin's ReverseOrderComparator (minified): Q orders largest first.
package u5;

import java.util.Comparator;

public final class a_2 implements Comparator<Comparable<Object>> {
    public static final a_2 Q = new a_2();

    @Override
    public int compare(Comparable<Object> first, Comparable<Object> second) {
        return second.compareTo(first);
    }
}
