/*
 * Holds a request status: two byte arrays, a state string, an optional ItemSize reject code, and
 * reject message and error code strings. Equals compares each field with Intrinsics.areEqual.
 * hashCode combines the fields in declaration order with multiplier 31, and toString prints each
 * one.
 */
package app.wallet.bindings;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import app.util.ItemSize;

public final class IcpRequestStatus {
    public byte[] requestId;
    public String state;
    public byte[] replyArg;
    public ItemSize rejectCode;
    public String rejectMessage;
    public String errorCode;

    public byte[] getRequestId() {
        return requestId;
    }

    public String getState() {
        return state;
    }

    public byte[] getReplyArg() {
        return replyArg;
    }

    public ItemSize getRejectCode() {
        return rejectCode;
    }

    public String getRejectMessage() {
        return rejectMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IcpRequestStatus)) return false;
        IcpRequestStatus other = (IcpRequestStatus) obj;
        if (!Intrinsics.areEqual(requestId, other.requestId)) return false;
        if (!Intrinsics.areEqual(state, other.state)) return false;
        if (!Intrinsics.areEqual(replyArg, other.replyArg)) return false;
        if (!Intrinsics.areEqual(rejectCode, other.rejectCode)) return false;
        if (!Intrinsics.areEqual(rejectMessage, other.rejectMessage)) return false;
        if (!Intrinsics.areEqual(errorCode, other.errorCode)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode returns 0 for a null requestId.
        int result = Arrays.hashCode(requestId);
        result *= 31;
        // state is called directly, so hashCode needs it non-null, while replyArg, rejectCode,
        // rejectMessage and errorCode may each be null and then hash as 0.
        result += state.hashCode();
        result *= 31;
        byte[] replyArgVal = replyArg;
        int replyArgHash;
        if (replyArgVal != null) {
            replyArgHash = Arrays.hashCode(replyArgVal);
        } else {
            replyArgHash = 0;
        }
        result += replyArgHash;
        result *= 31;
        // Long.hashCode of the wrapped value equals ItemSize.hashCode, so this matches the hash of
        // a non-null ItemSize.
        ItemSize rejectCodeVal = rejectCode;
        int rejectCodeHash;
        if (rejectCodeVal != null) {
            rejectCodeHash = Long.hashCode(rejectCodeVal.value);
        } else {
            rejectCodeHash = 0;
        }
        result += rejectCodeHash;
        result *= 31;
        String rejectMessageVal = rejectMessage;
        int rejectMessageHash;
        if (rejectMessageVal != null) {
            rejectMessageHash = rejectMessageVal.hashCode();
        } else {
            rejectMessageHash = 0;
        }
        result += rejectMessageHash;
        result *= 31;
        String errorCodeVal = errorCode;
        int errorCodeHash;
        if (errorCodeVal != null) {
            errorCodeHash = errorCodeVal.hashCode();
        } else {
            errorCodeHash = 0;
        }
        result += errorCodeHash;
        return result;
    }

    @Override
    public String toString() {
        // rejectCode goes through ItemSize.toString and prints as unsigned decimal. A null reject
        // code and null arrays print as null.
        return "IcpRequestStatus(" +
                "requestId=" + Arrays.toString(requestId) + ", " +
                "state=" + state + ", " +
                "replyArg=" + Arrays.toString(replyArg) + ", " +
                "rejectCode=" + rejectCode + ", " +
                "rejectMessage=" + rejectMessage + ", " +
                "errorCode=" + errorCode +
        ")";
    }
}
