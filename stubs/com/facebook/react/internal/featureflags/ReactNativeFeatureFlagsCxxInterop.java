// Stand-in for React Native's ReactNativeFeatureFlagsCxxInterop: keeps the override the host would
// hand to its C++ side.
package com.facebook.react.internal.featureflags;

public final class ReactNativeFeatureFlagsCxxInterop {

    public static volatile ReactNativeFeatureFlagsProvider override;

    private ReactNativeFeatureFlagsCxxInterop() {
    }

    public static void override(ReactNativeFeatureFlagsProvider provider) {
        override = provider;
    }
}
