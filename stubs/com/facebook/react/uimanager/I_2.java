// Stand-in for React Native's StateWrapper (minified): keeps the state last handed to it.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.WritableNativeMap;

public final class I_2 {
    public WritableNativeMap state;

    public void updateState(WritableNativeMap state) {
        this.state = state;
    }
}
