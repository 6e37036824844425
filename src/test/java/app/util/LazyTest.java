/*
 * Checks that AtomicLazy and UnsafeLazy, used through kotlin.Lazy, take their initializer as a
 * field set after construction and call it only on the first getValue.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kotlin.Lazy;

/** AtomicLazy and UnsafeLazy made with the default constructor start unset and run their initializer once. */
public class LazyTest {

    @Test
    public void defaultConstructedLazyRunsItsInitializerOnce() {
        // Both initializers share this counter, so the suffixes show call order and count: "a1"
        // then "u2". A repeated run would produce a higher number.
        int[] runs = {0};
        AtomicLazy atomic = new AtomicLazy();
        atomic.initializer = () -> "a" + ++runs[0];
        UnsafeLazy unsafe = new UnsafeLazy();
        unsafe.initializer = () -> "u" + ++runs[0];

        for (Lazy lazy : new Lazy[]{atomic, unsafe}) {
            assertFalse(lazy.isInitialized());
            Object first = lazy.getValue();
            assertEquals(first, lazy.getValue());
            assertTrue(lazy.isInitialized());
        }
        assertEquals("a1", atomic.getValue());
        assertEquals("u2", unsafe.getValue());
    }
}
