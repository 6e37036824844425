// Stand-in for the camera library's bitmap (crop and rotate) stage of the still-capture processing node.
package bitmaps;

public final class BitmapOperation {

    public BitmapOperation(int kind) {
    }
}
