/*
 * Checks that the event buffer drops its oldest entries once it holds more than twenty, and keeps
 * the rest in the order they were added, in both its text form and its events list.
 */
package app.camera.capture;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentEventBufferTest {

    /** The buffer keeps the last 20 events, oldest first. */
    @Test
    public void keepsLastTwentyEvents() {
        RecentEventBuffer buffer = new RecentEventBuffer();
        StringBuilder expected = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            buffer.addEvent(new Event("e" + i));
            // Adding e1 to e25 leaves e6 to e25. The separator is skipped for e6, so the expected
            // text reads [e6, e7, ..., e25].
            if (i > 5) {
                expected.append(i > 6 ? ", " : "").append("e").append(i);
            }
        }
        assertEquals(expected.append("]").toString(), buffer.toString());
        assertEquals(20, buffer.events.size());
    }
}
