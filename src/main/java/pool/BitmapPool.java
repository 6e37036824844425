package pool;

import pooling.Pool;

/** Pool for bitmaps. */
public interface BitmapPool extends Pool {
}
