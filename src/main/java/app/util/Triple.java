package app.util;

import android.util.Size;
import android.view.Surface;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a triad of values.
 *
 * Two triples are equal if their first and second values are equal and they hold the same third array.
 */
public final class Triple implements Serializable {

    public final Object first;

    public final Object second;

    public final float[] third;

    /**
     * The third argument is cast to float[], so any other non-null type throws ClassCastException
     * here.
     */
    public Triple(Surface first, Size second, Object third) {
        super();
        this.first = first;
        this.second = second;
        this.third = (float[]) third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Triple) {
                Triple other = (Triple) obj;
                if (Intrinsics.areEqual(first, other.first) &&
                        Intrinsics.areEqual(second, other.second) &&
                            third.equals(other.third)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        int result = (first == null ? 0 : first.hashCode()) * 31;
        if (second != null) {
            i = second.hashCode();
        }
        // The hash is (31 * h(first) + h(second)) * 31 + h(third). For example, hashes 1, 2 and 3
        // give 1026.
        return ((result + i) * 31) + third.hashCode();
    }

    /**
     * Returns string representation of the triple including its first, second and third values.
     */
    @Override
    public String toString() {
        // The array prints as its reference, not its contents.
        return "(" + first + ", " + second + ", " + third + ')';
    }

}
