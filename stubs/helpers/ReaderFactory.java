// Stand-in for the camera library's ImageReaderProxys.createIsolatedReader.
package helpers;

import readers.IsolatedReader;

public final class ReaderFactory {

    public static IsolatedReader createReader(int width, int height, int format, int maxImages) {
        return new IsolatedReader(width, height, format, maxImages);
    }
}
