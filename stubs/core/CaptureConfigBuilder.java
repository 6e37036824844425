// Stand-in for the camera library's CaptureConfig.Builder: collects capture options and builds them.
package core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CaptureConfigBuilder {
    public final Map<Object, Object> options = new LinkedHashMap<>();

    public Map<Object, Object> build() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(options));
    }
}
