/*
 * Computes a value once under a lock. getValue returns the volatile value without locking once it
 * is set. Otherwise it enters synchronized(lock), checks again, runs the initializer and publishes
 * the result.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import functions.Initializer;

import kotlin.Lazy;

public final class SynchronizedLazy implements Lazy, Serializable {

    public Initializer initializer;

    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(Initializer initializer) {
        this.initializer = initializer;
        this.value = Uninitialized.INSTANCE;
        // The lock is the instance itself, so outside code that synchronizes on this object
        // competes with initialization.
        this.lock = this;
    }

    @Override
    public Object getValue() {
        Object current = value;
        if (current != Uninitialized.INSTANCE) {
            return current;
        }
        Object result;
        synchronized (lock) {
            // The second check is needed because another thread may have stored a value between
            // the first read and taking the lock.
            result = value;
            if (result == Uninitialized.INSTANCE) {
                Initializer init = this.initializer;
                Intrinsics.checkNotNull(init);
                result = init.create();
                value = result;
                // If create() throws, value is left unset and the initializer stays, so a later
                // call tries again.
                initializer = null;
            }
        }
        return result;
    }

    @Override
    public boolean isInitialized() {
        return value != Uninitialized.INSTANCE;
    }

    @Override
    public String toString() {
        return value != Uninitialized.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
