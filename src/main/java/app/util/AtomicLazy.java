/*
 * Computes a value lazily without a lock. If P no longer holds the Uninitialized marker, getValue
 * returns it. Otherwise it runs the initializer and compare-and-sets the result into P. Racing
 * threads may each run the initializer, but only the first stored result is kept, and every caller
 * returns that one.
 */
package app.util;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import functions.Initializer;

import kotlin.Lazy;

public final class AtomicLazy implements Lazy, Serializable {

    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicLazy.class, Object.class, "P");

    public volatile Initializer initializer;

    // Named P because VALUE_UPDATER looks the field up by that name.
    public volatile Object P = Uninitialized.INSTANCE;

    @Override
    public Object getValue() {
        Object current = P;
        if (current != Uninitialized.INSTANCE) {
            return current;
        }
        Initializer f = this.initializer;
        if (f != null) {
            Object computed = f.create();
            AtomicReferenceFieldUpdater updater = VALUE_UPDATER;
            do {
                if (updater.compareAndSet(this, Uninitialized.INSTANCE, computed)) {
                    this.initializer = null;
                    return computed;
                }
            } while (updater.get(this) == Uninitialized.INSTANCE);
        }
        return P;
    }

    @Override
    public boolean isInitialized() {
        return P != Uninitialized.INSTANCE;
    }

    @Override
    public String toString() {
        return P != Uninitialized.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
