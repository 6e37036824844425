/*
 * Holds a time string and a list of IcpRequestStatus entries, with getters, equals, hashCode and
 * toString.
 */
package app.wallet.bindings;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IcpStateRead {
    public String timeNs;
    public ArrayList statuses;

    public String getTimeNs() {
        return timeNs;
    }

    @SuppressWarnings("unchecked")
    public List<IcpRequestStatus> getStatuses() {
        // This unchecked cast assumes every element of statuses is an IcpRequestStatus.
        return (List<IcpRequestStatus>) statuses;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IcpStateRead)) return false;
        IcpStateRead other = (IcpStateRead) obj;
        if (!Intrinsics.areEqual(timeNs, other.timeNs)) return false;
        // statuses is called directly, so it must be non-null. List equality compares elements in
        // order using IcpRequestStatus.equals.
        if (!statuses.equals(other.statuses)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        String timeNsVal = timeNs;
        int timeNsHash;
        if (timeNsVal != null) {
            timeNsHash = timeNsVal.hashCode();
        } else {
            timeNsHash = 0;
        }
        result = timeNsHash;
        result *= 31;
        result += statuses.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "IcpStateRead(" +
                "timeNs=" + timeNs + ", " +
                "statuses=" + statuses +
        ")";
    }
}
