/*
 * Counts the bitmaps registered against fixed, positive count and byte limits, and keeps their
 * combined size. release debits one bitmap under the object's lock, and the releaser pairs that
 * debit with recycling.
 */
package pool;

import android.graphics.Bitmap;

import com.facebook.imageutils.BitmapUtil;

import preconditions.Checks;

/** Counting helper to be used to keep track of registered bitmaps. */
public final class BitmapCounter {
    public int count;
    public long totalSize;
    public final int maxCount;
    public final int maxSize;

    public final TypedHolder releaser;

    /**
     * A zero or negative value for either limit throws IllegalArgumentException before any field
     * is set.
     */
    public BitmapCounter(int maxCount, int maxSize) {
        boolean valid = false;
        if (maxCount > 0) {
            valid = true;
        }
        if (!valid) {
            throw new IllegalArgumentException();
        }
        valid = false;
        if (maxSize > 0) {
            valid = true;
        }
        if (!valid) {
            throw new IllegalArgumentException();
        }
        this.maxCount = maxCount;
        this.maxSize = maxSize;
        // The releaser's releaseBitmap debits this counter and then recycles the bitmap.
        releaser = new TypedHolder(0, this);

    }

    public final synchronized void release(Bitmap bitmap) {
        int bitmapSize = BitmapUtil.getSizeInBytes(bitmap);
        // These two values fill the two %d placeholders in the size-check message.
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(bitmapSize);
        objArr[1] = Long.valueOf(this.totalSize);

        // Both checks run before either field changes. For example, a totalSize of 1000 and a
        // 400-byte bitmap leave 600 bytes and one fewer bitmap.
        Checks.checkState("No bitmaps registered.", this.count > 0);
        Checks.checkArgument(
                bitmapSize <= this.totalSize,
                "Bitmap size bigger than the total registered size: %d, %d",
                objArr);
        this.totalSize -= bitmapSize;
        this.count--;
    }

    public final synchronized int getMaxSize() {
        return this.maxSize;
    }
}
