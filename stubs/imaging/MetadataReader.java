// Stand-in for the camera library's MetadataImageReader: a reader that also takes capture results.
package imaging;

import readers.IsolatedReader;

import streams.CaptureCallback;

public final class MetadataReader extends IsolatedReader {
    public final CaptureCallback callback = new CaptureCallback();

    public MetadataReader(int width, int height, int format, int maxImages) {
        super(width, height, format, maxImages);
    }
}
