// Stand-in for the Play services telemetry feature list.
package featurelists;

import features.Feature;

public final class TelemetryFeatures {

    public static final Feature FEATURE = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] ALL = {FEATURE};

    private TelemetryFeatures() {
    }
}
