/*
 * Lazy-value factory: the int chosen at construction picks what create() builds, on each call.
 */
package loaders;

import app.wallet.bindings.CleanerFactory;

import com.sun.jna.Native;

import functions.Initializer;

import uniffi.dpay_ffi.DpayFfiBindings;
import uniffi.dpay_ffi.UniffiLib;

/**
 * Initializers of UniffiLoader's lazy values: kind 10 loads the dpay_ffi library through JNA, kind
 * 11 makes the cleaner that frees native objects.
 */
public final class LibrarySupplier implements Initializer {

    public final int kind;

    public LibrarySupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create() {
        switch (kind) {
            case 10:
                // Native.load binds the UniffiLib interface to the library named by
                // DpayFfiBindings.libraryName() and throws if that library cannot be loaded.
                return Native.load(DpayFfiBindings.libraryName(), UniffiLib.class);
            case 11:
                return new CleanerFactory(1);
            default:
                // Any other kind throws only when create() runs, not at construction.
                throw new UnsupportedOperationException("library supplier kind " + kind);
        }
    }
}
