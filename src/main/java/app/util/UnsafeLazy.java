/*
 * Lazy holder with no synchronization. The first getValue call that finds the Uninitialized marker
 * runs the initializer, stores the result and drops the initializer.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import functions.Initializer;

import kotlin.Lazy;

public final class UnsafeLazy implements Lazy, Serializable {

    public Initializer initializer;
    public Object value = Uninitialized.INSTANCE;

    @Override
    public Object getValue() {
        if (value == Uninitialized.INSTANCE) {
            Initializer init = this.initializer;
            // This throws if the initializer is null while the value is still unset.
            Intrinsics.checkNotNull(init);
            this.value = init.create();
            this.initializer = null;
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return value != Uninitialized.INSTANCE;
    }

    @Override
    public String toString() {
        return value != Uninitialized.INSTANCE ? String.valueOf(getValue()) :
                "Lazy value not initialized yet.";
    }
}
