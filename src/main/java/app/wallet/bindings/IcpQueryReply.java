/*
 * Holds a query reply: a replied flag, an arg byte array, a long reject code shown as unsigned, a
 * reject message and an error code. Equals compares each field, and hashCode combines them in
 * declaration order with multiplier 31.
 */
package app.wallet.bindings;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import app.util.ItemSize;

public final class IcpQueryReply {
    public boolean replied;
    public byte[] arg;
    public long rejectCode;
    public String rejectMessage;
    public String errorCode;

    public boolean getReplied() {
        return replied;
    }

    public byte[] getArg() {
        return arg;
    }

    public long getRejectCode() {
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
        if (!(obj instanceof IcpQueryReply)) return false;
        IcpQueryReply other = (IcpQueryReply) obj;
        if (replied != other.replied) return false;
        if (!Intrinsics.areEqual(arg, other.arg)) return false;
        if (rejectCode != other.rejectCode) return false;
        if (!Intrinsics.areEqual(rejectMessage, other.rejectMessage)) return false;
        if (!Intrinsics.areEqual(errorCode, other.errorCode)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        int result = Boolean.hashCode(replied);
        result *= 31;
        byte[] argVal = arg;
        int argHash;
        if (argVal != null) {
            argHash = Arrays.hashCode(argVal);
        } else {
            argHash = 0;
        }
        result += argHash;
        result *= 31;
        result += Long.hashCode(rejectCode);
        result *= 31;
        // rejectMessage is called directly, so it must be non-null here. A null arg or errorCode
        // hashes as 0.
        result += rejectMessage.hashCode();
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
        // rejectCode prints as unsigned, so a stored -1 shows as 18446744073709551615.
        // Arrays.toString prints the bytes of arg, or null.
        return "IcpQueryReply(" +
                "replied=" + replied + ", " +
                "arg=" + Arrays.toString(arg) + ", " +
                "rejectCode=" + ItemSize.unsignedToString(rejectCode) + ", " +
                "rejectMessage=" + rejectMessage + ", " +
                "errorCode=" + errorCode +
        ")";
    }
}
