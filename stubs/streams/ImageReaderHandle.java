// Stand-in for the camera library's ImageReaderProxy: a reader with a surface and an image listener.
package streams;

import android.view.Surface;

import java.util.concurrent.Executor;

import pipeline.ImageListener;

public interface ImageReaderHandle {
    Surface getSurface();

    void setOnImageAvailableListener(ImageListener listener, Executor executor);

    void close();
}
