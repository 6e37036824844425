// Stand-in for react-native-svg's package: its view managers are outside this tree, so it creates no
// modules here.
package com.horcrux.svg;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import q2.n_2;

public final class SvgPackage implements n_2 {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
