// Stand-in for the barcode scanner's parsed barcode: what a scan found.
package shared;

import android.graphics.Point;

public final class BarcodeData {

    public final Point[] cornerPoints;
    public final String rawValue;
    public final int valueType;
    public final int format;

    public BarcodeData(Point[] cornerPoints, String rawValue, int valueType, int format) {
        this.cornerPoints = cornerPoints;
        this.rawValue = rawValue;
        this.valueType = valueType;
        this.format = format;
    }
}
