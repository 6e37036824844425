// Stand-in for the Play services task API call builder.
package calls;

import features.Feature;

public final class CallBuilder {

    public int methodId;
    public Feature[] features;
    public boolean autoResolve;
    public ServiceCall execution;

    public ApiCall build() {
        return new ApiCall(methodId, features, autoResolve, execution);
    }
}
