package app.media.capture;

import java.util.Collections;
import java.util.PriorityQueue;

/**
 * Tracks a stream of values and reports their median, mean, and maximum.
 *
 * <p>Two priority queues hold the upper and lower halves of the non-zero values; the median is the
 * root of the larger queue, or the average of the roots when the queues are balanced.
 */
public final class MedianTracker {
    /** Upper half of the values, smallest first; holds the extra value when the count is odd. */
    public final PriorityQueue upperHalf;
    /** Lower half of the values, ordered by {@code Collections.reverseOrder()}. */
    public final PriorityQueue lowerHalf;
    /** Running mean of all values. */
    public double mean;
    /** Number of values recorded. */
    public int count;
    /** Largest value recorded. */
    public long maxValue;

    public MedianTracker() {
        this.upperHalf = new PriorityQueue(11);
        this.lowerHalf = new PriorityQueue(11, Collections.reverseOrder());
    }

    /** Records {@code value}, updating the median, mean, and maximum. Zero is left out of the median. */
    public final void addSample(final long value) {
        // Zero counts toward count, mean and max but never enters the queues.
        if (value != 0L) {
            // Because each value passes through one queue before a root moves across, the sizes
            // never differ by more than one and upperHalf is never the smaller.
            if (this.upperHalf.size() == this.lowerHalf.size()) {
                this.lowerHalf.offer(value);
                this.upperHalf.offer(this.lowerHalf.poll());
            } else {
                this.upperHalf.offer(value);
                this.lowerHalf.offer(this.upperHalf.poll());
            }
        }
        this.count++;
        if (this.count == 1) {
            this.mean = value;
        } else {
            // This computes mean*(n-1)/n + value/n; for a mean of 4 over 2 values, adding 7 gives
            // 8/3 + 7/3 = 5.
            this.mean = this.mean / ((double) this.count / (this.count - 1)) + (double) value / this.count;
        }
        // maxValue starts at 0, so it stays 0 when every value is negative.
        if (value > this.maxValue) {
            this.maxValue = value;
        }
    }

    /** Returns the median of the values recorded so far, or 0 if none. */
    public final double median() {
        if (this.upperHalf.isEmpty() && this.lowerHalf.isEmpty()) {
            return 0.0;
        }
        long median;
        if (this.upperHalf.size() > this.lowerHalf.size()) {
            median = (long) this.upperHalf.peek();
        } else {
            Long upper = (Long) this.upperHalf.peek();
            long after = upper != null ? upper : 0L;
            Long lower = (Long) this.lowerHalf.peek();
            long before = lower != null ? lower : 0L;
            // Integer division truncates: roots 3 and 4 give 3, not 3.5.
            median = (after + before) / 2;
        }
        return (double) median;
    }
}
