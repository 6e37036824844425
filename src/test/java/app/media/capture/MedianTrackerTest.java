/*
 * Checks that the tracker's median ignores zero samples while count, mean and max include them,
 * and that the median starts at zero.
 */
package app.media.capture;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedianTrackerTest {

    /** The median is over the non-zero samples; count, mean and max are over all of them. */
    @Test
    public void medianAndMeanOverSamplesWithZeros() {
        MedianTracker tracker = new MedianTracker();
        // With no samples yet, the median is reported as 0.
        assertEquals(0.0, tracker.median(), 0.0);
        for (long sample : new long[] {5, 0, 10, 3, 0, 12}) {
            tracker.addSample(sample);
        }
        // 3 5 10 12: the middle values 5 and 10 average 7.5, truncated to 7.
        assertEquals(7.0, tracker.median(), 0.0);
        assertEquals(6, tracker.count);
        assertEquals(30 / 6.0, tracker.mean, 1e-9);
        assertEquals(12L, tracker.maxValue);
        // Adding 1 gives the non-zero samples 1, 3, 5, 10 and 12, an odd count whose middle value,
        // 5, is the median.
        tracker.addSample(1);
        assertEquals(5.0, tracker.median(), 0.0);
    }
}
