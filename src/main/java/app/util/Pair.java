package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a generic pair of two values.
 *
 * Pair exhibits value semantics, i.e. two pairs are equal if both components are equal.
 */
public final class Pair implements Serializable {

    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        super();
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Pair)) return false;
        Pair other = (Pair) obj;
        // Components are checked in order, and the first mismatch returns false. This matches the
        // two fields used in hashCode.
        if (!Intrinsics.areEqual(first, other.first)) return false;
        if (!Intrinsics.areEqual(second, other.second)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // The hash is 31 * hash(first) + hash(second), with null counting as 0. For example,
        // component hashes 2 and 5 give 67.
        int result = (first == null ? 0 : first.hashCode()) * 31;
        if (second != null) {
            i = second.hashCode();
        }
        return result + i;
    }

    /**
     * Returns string representation of the pair including its first and second values.
     */
    @Override
    public String toString() {
        return "(" + first + ", " + second + ')';
    }

}
