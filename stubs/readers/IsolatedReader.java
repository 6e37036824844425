// Stand-in for the camera library's reader over an android.media.ImageReader (AndroidImageReaderProxy).
package readers;

import android.media.ImageReader;
import android.view.Surface;

import java.util.concurrent.Executor;

import pipeline.ImageListener;

import streams.ImageReaderHandle;

public class IsolatedReader implements ImageReaderHandle {
    private final ImageReader reader;
    public ImageListener listener;
    public Executor listenerExecutor;

    public IsolatedReader(int width, int height, int format, int maxImages) {
        this.reader = ImageReader.newInstance(width, height, format, maxImages);
    }

    @Override
    public Surface getSurface() {
        return reader.getSurface();
    }

    @Override
    public void setOnImageAvailableListener(ImageListener listener, Executor executor) {
        // Stored but not registered on the ImageReader, unlike the library's proxy.
        this.listener = listener;
        this.listenerExecutor = executor;
    }

    @Override
    public void close() {
        reader.close();
    }
}
