// Stand-in for React Native's PixelUtil (minified): DIP and pixel conversion by the display density.
package C4;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Reads the density from the system resources, whereas React Native's PixelUtil reads
 * DisplayMetricsHolder's window metrics.
 */
public final class y6 {

    private y6() {
    }

    /** toDIPFromPixel. */
    public static float a(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /** toPixelFromDIP. */
    public static float b(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }
}
