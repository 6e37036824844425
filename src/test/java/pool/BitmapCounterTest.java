/*
 * Pins BitmapCounter's bookkeeping by setting count and totalSize directly and checking them after
 * releases, and covers the basics of BasicPool, PoolConfig and LinkedEntry.
 */
package pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCounterTest {

    private static Bitmap bitmap() {
        // A 10 × 10 ARGB_8888 bitmap takes 400 bytes, the size the assertions below subtract.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void releaserDebitsTheBitmapAndRecyclesIt() {
        BitmapCounter counter = new BitmapCounter(10, 1 << 20);
        counter.count = 3;
        counter.totalSize = 1000;
        Bitmap bitmap = bitmap();
        // From 3 bitmaps and 1000 bytes, a release leaves 2 and 600 (1000 − 400).
        counter.releaser.releaseBitmap(bitmap);
        assertEquals(2, counter.count);
        assertEquals(600, counter.totalSize);
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void limitsMustBePositive() {
        assertThrows(IllegalArgumentException.class, () -> new BitmapCounter(0, 100));
        assertThrows(IllegalArgumentException.class, () -> new BitmapCounter(1, 0));
    }

    @Test
    public void releaseRefusedWithNothingRegisteredOrBiggerThanTheTotal() {
        BitmapCounter counter = new BitmapCounter(10, 1 << 20);
        Bitmap none = bitmap();
        // With nothing registered, the releaser throws but still recycles the bitmap.
        IllegalStateException empty = assertThrows(IllegalStateException.class, () -> counter.releaser.releaseBitmap(none));
        assertEquals("No bitmaps registered.", empty.getMessage());
        assertTrue(none.isRecycled());
        counter.count = 1;
        counter.totalSize = 100;
        // release() refuses 400 bytes against a total of 100 and leaves both counters unchanged.
        IllegalArgumentException big = assertThrows(IllegalArgumentException.class, () -> counter.release(bitmap()));
        assertEquals("Bitmap size bigger than the total registered size: 400, 100", big.getMessage());
        assertEquals(1, counter.count);
        assertEquals(100, counter.totalSize);
    }

    @Test
    public void basicPoolPoolConfigAndLinkedEntry() {
        BasicPool pool = new BasicPool(4, 0, 0);
        // Popping an empty pool gives null; once an entry is on the free list, pop returns it.
        assertNull(pool.pop());
        pool.freeList.add("free");
        assertEquals("free", pool.pop());
        assertThrows(IllegalArgumentException.class, () -> new BasicPool(0, 1, 1));
        assertThrows(IllegalArgumentException.class, () -> new BasicPool(1, -1, 1));
        int memory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        // Memory is capped at Integer.MAX_VALUE. Above 16 MiB the expectation is memory / 4 * 3
        // with integer division first, so 256 MiB gives 192 MiB; at or below 16 MiB it is half, so
        // 8 MiB gives 4 MiB.
        assertEquals(memory > 16 * 1024 * 1024 ? memory / 4 * 3 : memory / 2, PoolConfig.maxPoolSize);
        LinkedEntry entry = new LinkedEntry();
        entry.key = 5;
        assertEquals("LinkedEntry(key: 5)", entry.toString());
    }
}
