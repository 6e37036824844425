// Stand-in for the camera library's SafeCloseImageReaderProxy: closes its reader on safeClose().
package imaging;

import streams.ImageReaderHandle;

public final class SafeReader {
    private final ImageReaderHandle reader;
    public boolean closed;

    public SafeReader(ImageReaderHandle reader) {
        this.reader = reader;
    }

    public synchronized void safeClose() {
        // Closes at once, whereas the library waits for outstanding images.
        if (!closed) {
            closed = true;
            reader.close();
        }
    }
}
