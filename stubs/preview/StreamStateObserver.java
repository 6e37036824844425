// Stand-in for the camera library's preview stream-state observer; the camera state that notifies it is not rebuilt.
package preview;

import java.util.concurrent.atomic.AtomicReference;

public final class StreamStateObserver {

    /**
     * Unlike the library, keeps no argument.
     */
    public StreamStateObserver(Object cameraInfo, AtomicReference<Object> streamState, PreviewImplementation implementation) {
    }
}
