// Stand-in for the camera library's NoMetadataImageReader: forwards to the reader it wraps.
package core;

import android.view.Surface;

import java.util.concurrent.Executor;

import pipeline.ImageListener;

import readers.IsolatedReader;

import streams.ImageReaderHandle;

public final class WrappedReader implements ImageReaderHandle {
    private final IsolatedReader reader;

    public WrappedReader(IsolatedReader reader) {
        this.reader = reader;
    }

    @Override
    public Surface getSurface() {
        return reader.getSurface();
    }

    @Override
    public void setOnImageAvailableListener(ImageListener listener, Executor executor) {
        reader.setOnImageAvailableListener(listener, executor);
    }

    @Override
    public void close() {
        reader.close();
    }
}
