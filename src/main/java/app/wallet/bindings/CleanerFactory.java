/*
 * Chooses a cleaner by kind and registers cleanup actions with it. Kind 1 uses
 * FallbackCleaner.INSTANCE and other kinds create a java.lang.ref.Cleaner. register wraps
 * whichever handle comes back as a CleanerHandle.
 */
package app.wallet.bindings;

import androidx.lifecycle.TargetAdapter;

import java.lang.ref.Cleaner;

import kotlin.jvm.internal.Intrinsics;

import cleaning.CleanupHandle;
import cleaning.FallbackCleaner;

import pool.TypedHolder;

public final class CleanerFactory {

    public final int kind;
    public final Object cleaner;

    public CleanerFactory(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1: {
                FallbackCleaner fallbackCleaner = FallbackCleaner.INSTANCE;
                this.cleaner = fallbackCleaner;
                break;
            }
            default: {
                Cleaner stdlibCleaner = Cleaner.create();
                this.cleaner = stdlibCleaner;
                break;
            }
        }
    }

    public CleanerHandle register(AutoCloseable autocloseable, Runnable runnable) {
        // This switch must agree with the constructor's: kind 0 goes with the Cleaner and kind 1
        // with FallbackCleaner.
        switch (kind) {
            case 0: {
                Cleaner stdlibCleaner = (Cleaner) cleaner;
                // Cleaner runs the runnable once, either when the object becomes phantom reachable
                // or on clean(). The runnable must not hold the object, or the object is never
                // collected.
                Cleaner.Cleanable register = stdlibCleaner.register(autocloseable, runnable);
                Intrinsics.checkNotNullExpressionValue(register, "register(...)");
                return new TargetAdapter(23, register);
            }
            default: {
                FallbackCleaner mappedCleaner = (FallbackCleaner) cleaner;
                CleanupHandle handle = mappedCleaner.register(autocloseable, runnable);
                return new TypedHolder(17, handle);
            }
        }
    }
}
