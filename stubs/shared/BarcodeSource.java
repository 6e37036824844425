// Stand-in for the barcode scanner's barcode interface (bounds, raw value, value type, format, corners).
package shared;

import android.graphics.Point;
import android.graphics.Rect;

public interface BarcodeSource {

    Rect getBounds();

    String getLabel();

    int getFlags();

    int getFormat();

    Point[] getPoints();
}
