// Stand-in for React Native's new-architecture feature-flag set (minified); the int selects a variant.
package I2;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

public final class d implements ReactNativeFeatureFlagsProvider {

    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }
}
