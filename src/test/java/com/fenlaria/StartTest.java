/*
 * Checks that Robolectric builds MainApplication from the manifest, that its onCreate left the
 * SoLoader record and the feature-flag override the assertions look for, and that a Host built on
 * it holds exactly the modules DpayCore, DpayNfc and DpaySolNfc.
 */
package com.fenlaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/** The app starts from the manifest and its package list creates the app's modules. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void manifestStartsMainApplicationWhosePackagesCreateTheModules() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // onCreate ran: the defaults library was asked for after SoLoader started, and the feature
        // flags were overridden for release level ordinal 0 before the flag was set.
        assertTrue(SoLoader.loaded.contains("react_newarchdefaults"));
        assertTrue(ReactNativeFeatureFlagsCxxInterop.override instanceof I2.e_2);
        assertTrue(x2.a_2.b);

        Host host = Host.start();
        assertTrue(host.modules.keySet().containsAll(
                new HashSet<>(Arrays.asList("DpayCore", "DpayNfc", "DpaySolNfc"))));
        // Together with containsAll, a size of 3 means these names and no others.
        assertEquals(3, host.modules.size());
    }
}
