// Stand-in for React Native's DeviceEventManagerModule: its emitter interface, whose calls the host
// (the JavaScript side) receives through ReactContext.registerJSModule.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public final class DeviceEventManagerModule {

    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter extends JavaScriptModule {

        void emit(String eventName, Object data);
    }
}
