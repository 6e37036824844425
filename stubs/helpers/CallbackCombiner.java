// Stand-in for the camera library's combo capture callback (CameraCaptureCallbacks.createComboCallback).
package helpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import streams.CaptureCallback;

/**
 * Forwards no capture events, unlike the library's combo callback, which passes each event to
 * every callback.
 */
public final class CallbackCombiner extends CaptureCallback {
    public final List<CaptureCallback> callbacks;

    private CallbackCombiner(List<CaptureCallback> callbacks) {
        this.callbacks = callbacks;
    }

    public static CaptureCallback combine(CaptureCallback first, CaptureCallback second) {
        return new CallbackCombiner(Collections.unmodifiableList(Arrays.asList(first, second)));
    }
}
