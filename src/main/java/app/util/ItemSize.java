/*
 * Wraps a long that is read as unsigned 64-bit. compareTo and toString both use unsigned rules,
 * and other classes call unsignedToString for their raw long fields.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.CharsKt;

public final class ItemSize implements Comparable {
    public final long value;

    public ItemSize(long value) {
        this.value = value;
    }

    /**
     * Formats the value as an unsigned decimal number.
     */
    public static String unsignedToString(long i) {
        long radix;
        long high;
        if (i >= 0) {
            CharsKt.checkRadix(10);
            String string = Long.toString(i, 10);
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        }
        radix = 10;
        // For a negative i, the >>> shift drops the sign, so quot is the unsigned quotient or one
        // less. For i = -1 this gives quot 1844674407370955160 and rem 15, which is corrected to
        // high 1844674407370955161 and rem 5, printed as 18446744073709551615.
        long quot = (i >>> 1) / radix << 1;
        long rem = i - (radix * quot);
        if (rem >= radix) {
            high = quot + 1;
            rem -= radix;
        } else {
            high = quot;
        }
        CharsKt.checkRadix(10);
        String string2 = Long.toString(high, 10);
        Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
        CharsKt.checkRadix(10);
        String string3 = Long.toString(rem, 10);
        Intrinsics.checkNotNullExpressionValue(string3, "toString(...)");

        return string2.concat(string3);
    }

    // Unsigned comparison.
    @Override
    public int compareTo(Object other) {
        // Flipping the sign bit maps unsigned order onto signed order: -1 becomes Long.MAX_VALUE
        // and 1 becomes Long.MIN_VALUE + 1, so -1 ranks above 1.
        return Long.compare(this.value ^ Long.MIN_VALUE, ((ItemSize) other).value ^ Long.MIN_VALUE);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ItemSize) {
            return value == ((ItemSize) obj).value;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return unsignedToString(value);
    }

}
