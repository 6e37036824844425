/*
 * Adds ItemSize values in a long; overflow wraps modulo 2^64, which gives the same bits as u64
 * addition.
 */
package sums;

import app.util.ItemSize;

import java.util.List;

/**
 * Sums unsigned sizes the way u64 addition does.
 */
public final class ListSizeSum {

    private ListSizeSum() {
    }

    public static long sum(List<ItemSize> sizes) {
        // An empty list gives 0.
        long total = 0L;
        for (ItemSize size : sizes) {
            total += size.value;
        }
        return total;
    }
}
