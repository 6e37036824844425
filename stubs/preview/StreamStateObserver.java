// Stand-in for the camera library's preview stream-state observer: what it observes for.
package preview;

import java.util.concurrent.atomic.AtomicReference;

public final class StreamStateObserver {

    public final Object cameraInfo;
    public final AtomicReference<Object> streamState;
    public final PreviewImplementation implementation;

    public StreamStateObserver(Object cameraInfo, AtomicReference<Object> streamState, PreviewImplementation implementation) {
        this.cameraInfo = cameraInfo;
        this.streamState = streamState;
        this.implementation = implementation;
    }
}
