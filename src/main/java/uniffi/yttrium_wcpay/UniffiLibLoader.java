/*
 * Supplies create as the step SynchronizedLazy runs to produce the library. If Native.load fails,
 * the error surfaces in whichever code first reads UniffiLib.INSTANCE.
 */
package uniffi.yttrium_wcpay;

import app.util.SynchronizedLazy;

import com.sun.jna.Native;

import functions.Initializer;

/**
 * Loads the native payment library through JNA, once, when UniffiLib.INSTANCE is first used.
 */
public final class UniffiLibLoader implements Initializer {
    public static final SynchronizedLazy lib = new SynchronizedLazy(new UniffiLibLoader());

    @Override
    public Object create() {
        return Native.load("yttrium", UniffiLib.class);
    }
}
