// Stand-in for the camera library's ImageCaptureConfig: options read by key, with a default when absent.
package streams;

import java.util.HashMap;
import java.util.Map;

public final class CaptureConfig {
    public static final String OPTION_BUFFER_FORMAT = "camerax.core.imageCapture.bufferFormat";
    public static final String OPTION_PROCESSOR = "camerax.core.imageCapture.captureProcessor";
    private final int inputFormat;
    private final Map<Object, Object> options;

    public CaptureConfig(int inputFormat, Map<Object, Object> options) {
        this.inputFormat = inputFormat;
        this.options = new HashMap<>(options);
    }

    public Object retrieve(Object option, Object valueIfMissing) {
        return options.containsKey(option) ? options.get(option) : valueIfMissing;
    }

    public int getInputFormat() {
        return inputFormat;
    }
}
