/*
 * Checks the value semantics of SynchronousEvent. Two events are equal and hash alike only when
 * surface id, view tag and event name all match, and the text form spells out each field.
 */
package app.media.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SynchronousEventTest {

    /** Surface, view tag and event name together make the key. */
    @Test
    public void equalByAllThreeFields() {
        SynchronousEvent event = new SynchronousEvent(1, 42, "topChange");
        SynchronousEvent same = new SynchronousEvent(1, 42, "topChange");
        assertEquals(event, same);
        assertEquals(event.hashCode(), same.hashCode());
        assertNotEquals(event, new SynchronousEvent(2, 42, "topChange"));
        assertNotEquals(event, new SynchronousEvent(1, 43, "topChange"));
        assertNotEquals(event, new SynchronousEvent(1, 42, "topFocus"));
        // Two null names compare equal rather than failing, so equality holds for events that
        // carry no name.
        assertEquals(new SynchronousEvent(1, 42, null), new SynchronousEvent(1, 42, null));
        assertEquals("SynchronousEvent(surfaceId=1, viewTag=42, eventName=topChange)", event.toString());
    }
}
