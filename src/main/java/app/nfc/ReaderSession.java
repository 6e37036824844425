/*
 * Immutable holder tying a reader generation number to a ReaderConductor and the hosting Activity.
 * TagReaderCallback passes one of these to NfcSessionHolder.isCurrent to decide whether a tag
 * exchange may proceed. Two sessions are equal only when all three fields match.
 */
package app.nfc;

import android.app.Activity;

import java.util.Objects;

import uniffi.dpay_ffi.ReaderConductor;

public final class ReaderSession {
    public final long generation;
    public final ReaderConductor conductor;
    public final Activity activity;

    public ReaderSession(final long generation, final ReaderConductor conductor, final Activity activity) {
        super();
        this.generation = generation;
        this.conductor = conductor;
        this.activity = activity;
    }

    @Override
    public boolean equals(final Object other) {
        // Identity shortcut; otherwise the generation is compared first because it is the cheapest
        // check, then conductor and activity by their own equals.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReaderSession)) {
            return false;
        }
        ReaderSession readerSession = (ReaderSession) other;
        if (this.generation != readerSession.generation) {
            return false;
        }
        if (!Objects.equals(this.conductor, readerSession.conductor)) {
            return false;
        }
        if (!Objects.equals(this.activity, readerSession.activity)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, so generation 5 gives 5, then 5*31 plus the
        // conductor hash, then that times 31 plus the activity hash.
        int result = Long.hashCode(this.generation);
        result = 31 * result + this.conductor.hashCode();
        result = 31 * result + this.activity.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ReaderSession(generation=" + this.generation + ", conductor=" + this.conductor + ", activity=" + this.activity + ")";
    }
}
