/*
 * Holds an envelope and a request id as byte arrays, with getters, equals, hashCode and a toString
 * that lists both arrays' bytes.
 */
package app.wallet.bindings;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class IcpSignedUpdate {
    public byte[] envelope;
    public byte[] requestId;

    public byte[] getEnvelope() {
        return envelope;
    }

    public byte[] getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IcpSignedUpdate)) return false;
        IcpSignedUpdate other = (IcpSignedUpdate) obj;
        if (!Intrinsics.areEqual(envelope, other.envelope)) return false;
        if (!Intrinsics.areEqual(requestId, other.requestId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The envelope's content hash is multiplied by 31 before the requestId hash is added. A
        // null array contributes 0.
        int result = Arrays.hashCode(envelope);
        result *= 31;
        result += Arrays.hashCode(requestId);
        return result;
    }

    @Override
    public String toString() {
        return "IcpSignedUpdate(" +
                "envelope=" + Arrays.toString(envelope) + ", " +
                "requestId=" + Arrays.toString(requestId) +
        ")";
    }
}
