// Stand-in for CameraX's DynamicRange (minified): encoding and bit depth; a() is is10BitHdr.
package x;

public final class y_2 {
    public final int encoding;
    public final int bitDepth;

    public y_2(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    /** Encodings 0 and 2 are unspecified and 1 is SDR; the others are HDR. */
    public boolean a() {
        return encoding > 2 && bitDepth == 10;
    }
}
