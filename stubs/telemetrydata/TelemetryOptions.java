// Stand-in for the Play services telemetry logging options.
package telemetrydata;

public final class TelemetryOptions {

    public final String api;

    public TelemetryOptions(String api) {
        this.api = api;
    }
}
