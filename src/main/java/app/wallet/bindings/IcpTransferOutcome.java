/*
 * Holds a transfer outcome: an ok flag, a block index, an error variant and an error detail.
 * Equals compares each field. hashCode combines them in declaration order with multiplier 31, and
 * toString lists them.
 */
package app.wallet.bindings;

import kotlin.jvm.internal.Intrinsics;

public final class IcpTransferOutcome {
    public boolean ok;
    public String blockIndex;
    public String errVariant;
    public String errDetail;

    public boolean getOk() {
        return ok;
    }

    public String getBlockIndex() {
        return blockIndex;
    }

    public String getErrVariant() {
        return errVariant;
    }

    public String getErrDetail() {
        return errDetail;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IcpTransferOutcome)) return false;
        IcpTransferOutcome other = (IcpTransferOutcome) obj;
        if (ok != other.ok) return false;
        if (!Intrinsics.areEqual(blockIndex, other.blockIndex)) return false;
        if (!Intrinsics.areEqual(errVariant, other.errVariant)) return false;
        if (!Intrinsics.areEqual(errDetail, other.errDetail)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(ok);
        result *= 31;
        // Only blockIndex may be null here, and it then hashes as 0.
        String blockIndexVal = blockIndex;
        int blockIndexHash;
        if (blockIndexVal != null) {
            blockIndexHash = blockIndexVal.hashCode();
        } else {
            blockIndexHash = 0;
        }
        result += blockIndexHash;
        result *= 31;
        // errVariant and errDetail are called directly, so hashCode needs both non-null.
        result += errVariant.hashCode();
        result *= 31;
        result += errDetail.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "IcpTransferOutcome(" +
                "ok=" + ok + ", " +
                "blockIndex=" + blockIndex + ", " +
                "errVariant=" + errVariant + ", " +
                "errDetail=" + errDetail +
        ")";
    }
}
