/*
 * Holds five String fields with getters, field-by-field equals using Intrinsics.areEqual, a
 * hashCode over the fields in declaration order, and a toString that names each field. A null
 * field prints as null.
 */
package app.wallet.bindings;

import kotlin.jvm.internal.Intrinsics;

public final class IcpEip1559Price {
    public String gasLimit;
    public String maxFeePerGas;
    public String maxPriorityFeePerGas;
    public String maxTransactionFee;
    public String timestampNs;

    public String getGasLimit() {
        return gasLimit;
    }

    public String getMaxFeePerGas() {
        return maxFeePerGas;
    }

    public String getMaxPriorityFeePerGas() {
        return maxPriorityFeePerGas;
    }

    public String getMaxTransactionFee() {
        return maxTransactionFee;
    }

    public String getTimestampNs() {
        return timestampNs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IcpEip1559Price)) return false;
        IcpEip1559Price other = (IcpEip1559Price) obj;
        if (!Intrinsics.areEqual(gasLimit, other.gasLimit)) return false;
        if (!Intrinsics.areEqual(maxFeePerGas, other.maxFeePerGas)) return false;
        if (!Intrinsics.areEqual(maxPriorityFeePerGas, other.maxPriorityFeePerGas)) return false;
        if (!Intrinsics.areEqual(maxTransactionFee, other.maxTransactionFee)) return false;
        if (!Intrinsics.areEqual(timestampNs, other.timestampNs)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // gasLimit, maxFeePerGas, maxPriorityFeePerGas and maxTransactionFee are called directly,
        // so hashCode needs them non-null. Only timestampNs may be null, and it then hashes as 0.
        int result = gasLimit.hashCode();
        result *= 31;
        // Each step computes result*31 + next. For field hashes 1, 2, 3, 4 and a null timestamp:
        // 33, then 1026, then 31810, then 986110.
        result += maxFeePerGas.hashCode();
        result *= 31;
        result += maxPriorityFeePerGas.hashCode();
        result *= 31;
        result += maxTransactionFee.hashCode();
        result *= 31;
        String timestampNsVal = timestampNs;
        int timestampNsHash;
        if (timestampNsVal != null) {
            timestampNsHash = timestampNsVal.hashCode();
        } else {
            timestampNsHash = 0;
        }
        result += timestampNsHash;
        return result;
    }

    @Override
    public String toString() {
        return "IcpEip1559Price(" +
                "gasLimit=" + gasLimit + ", " +
                "maxFeePerGas=" + maxFeePerGas + ", " +
                "maxPriorityFeePerGas=" + maxPriorityFeePerGas + ", " +
                "maxTransactionFee=" + maxTransactionFee + ", " +
                "timestampNs=" + timestampNs +
        ")";
    }
}
