// Stand-in for React Native's default feature-flag set (minified); the int selects a variant.
package I2;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

public final class e_2 implements ReactNativeFeatureFlagsProvider {

    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
