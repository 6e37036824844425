// Stand-in for CameraX's image-analysis reader (minified): lock O, count Q of images taken; the analysis
// itself (i) is not rebuilt.
package x;

public final class b0_2 {
    public final Object O = new Object();
    public int Q;

    public void i(z.i0_2 imageReader) {
        throw new UnsupportedOperationException("image analysis is not rebuilt");
    }
}
