/*
 * Starts the app process. It sets the merged native-library mapping on SoLoader, initializes
 * SoLoader, and then applies a React Native feature-flag override chosen by the ordinal of a_2.a.
 */
package com.fenlaria;

import I2.d;
import I2.e_2;

import android.app.Application;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;

import app.nfc.DpayReactPackage;

import q2.h_2;

import x2.a_2;

/**
 * Application entry point; loads the native libraries and applies the React
 * Native feature-flag overrides.
 */
public final class MainApplication extends Application implements h_2 {

    /**
     * Created with this Application as its argument.
     */
    public final DpayReactPackage reactHost = new DpayReactPackage(this);

    @Override
    public final void onCreate() {
        super.onCreate();
        OpenSourceMergedSoMapping soMapping = OpenSourceMergedSoMapping.a;
        // The mapping is written while holding the SoLoader class monitor, before init runs.
        synchronized (SoLoader.class) {
            SoLoader.o = soMapping;
        }
        SoLoader.init(this, 0);
        int ordinal = a_2.a.ordinal();
        // Ordinals 0, 1 and 2 each select a different override; any other ordinal applies none.
        if (ordinal == 0) {
            ReactNativeFeatureFlagsCxxInterop.override(new e_2(0));
        } else if (ordinal == 1) {
            ReactNativeFeatureFlagsCxxInterop.override(new d(0));
        } else if (ordinal == 2) {
            ReactNativeFeatureFlagsCxxInterop.override(new d(1));
        }
        a_2.b = true;
        x2.d.a();
    }
}
