/*
 * Holds two SynchronizedLazy values built by LibrarySupplier. getLib returns the primary library,
 * which is created on the first call and shared after that.
 */
package app.wallet.bindings;

import loaders.LibrarySupplier;

import uniffi.dpay_ffi.UniffiLib;

import app.util.SynchronizedLazy;

public final class UniffiLoader {

    public static final UniffiLoader INSTANCE = new UniffiLoader();

    public static final SynchronizedLazy primaryLib = new SynchronizedLazy(new LibrarySupplier(10));

    public static final SynchronizedLazy cleanerRegistry = new SynchronizedLazy(new LibrarySupplier(11));

    public static UniffiLib getLib() {
        return (UniffiLib) primaryLib.getValue();
    }
}
