// Stand-in for the camera library's CaptureConfig.OptionUnpacker: copies a use case's options into a capture builder.
package core;

import streams.CaptureConfig;

public interface OptionUnpacker {
    void unpack(CaptureConfig config, CaptureConfigBuilder builder);
}
