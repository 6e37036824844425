// Stand-in for the Play services task API call built by CallBuilder.
package calls;

import features.Feature;

public final class ApiCall {

    public final int methodId;
    public final Feature[] features;
    public final boolean autoResolve;
    public final ServiceCall execution;

    ApiCall(int methodId, Feature[] features, boolean autoResolve, ServiceCall execution) {
        this.methodId = methodId;
        this.features = features;
        this.autoResolve = autoResolve;
        this.execution = execution;
    }
}
