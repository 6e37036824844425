// Stand-in for the camera library's StreamSpec: resolution, dynamic range, frame rates and options of a stream.
package streams;

import android.util.Range;
import android.util.Size;

import imaging.DynamicRange;

public final class StreamSpec {
    public final Size resolution;
    public final DynamicRange dynamicRange;
    public final Range expectedFrameRateRange;
    public final StreamOptions implementationOptions;
    public final Boolean zslDisabled;

    public StreamSpec(Size resolution, DynamicRange dynamicRange, Range expectedFrameRateRange, StreamOptions implementationOptions, Boolean zslDisabled) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRateRange = expectedFrameRateRange;
        this.implementationOptions = implementationOptions;
        this.zslDisabled = zslDisabled;
    }
}
