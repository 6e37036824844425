// Stand-in for the image library's BitmapUtil: a bitmap's size in bytes.
package com.facebook.imageutils;

import android.graphics.Bitmap;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static int getSizeInBytes(Bitmap bitmap) {
        // A null bitmap throws here, unlike Fresco, which returns 0.
        return bitmap.getAllocationByteCount();
    }
}
