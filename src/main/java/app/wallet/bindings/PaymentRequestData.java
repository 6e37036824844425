/*
 * Holds a payment request: recipient and nonce byte arrays, amount, expiry and currency numbers,
 * and optional toName and memo strings. Equals compares each field in turn, and toString prints
 * the numbers as unsigned.
 */
package app.wallet.bindings;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.util.ItemSize;

public final class PaymentRequestData {
    public byte[] to;
    public long amount;
    public byte[] nonce;
    public long expiry;
    public int currency;
    public String toName;
    public String memo;

    public byte[] getTo() {
        return to;
    }

    public long getAmount() {
        return amount;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public long getExpiry() {
        return expiry;
    }

    public int getCurrency() {
        return currency;
    }

    public String getToName() {
        return toName;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PaymentRequestData)) return false;
        PaymentRequestData other = (PaymentRequestData) obj;
        if (!Intrinsics.areEqual(to, other.to)) return false;
        // amount and expiry are compared as raw longs, which gives the same result under signed or
        // unsigned reading.
        if (amount != other.amount) return false;
        if (!Intrinsics.areEqual(nonce, other.nonce)) return false;
        if (expiry != other.expiry) return false;
        if (currency != other.currency) return false;
        if (!Intrinsics.areEqual(toName, other.toName)) return false;
        if (!Intrinsics.areEqual(memo, other.memo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are combined in declaration order with multiplier 31. A null toName or memo
        // hashes as 0, as equals treats both as nullable.
        int result = Arrays.hashCode(to);
        result *= 31;
        result += Long.hashCode(amount);
        result *= 31;
        result += Arrays.hashCode(nonce);
        result *= 31;
        result += Long.hashCode(expiry);
        result *= 31;
        result += Integer.hashCode(currency);
        result *= 31;
        result += Objects.hashCode(toName);
        result *= 31;
        result += Objects.hashCode(memo);
        return result;
    }

    @Override
    public String toString() {
        // amount and expiry print as unsigned decimal, and currency is masked to 32 unsigned bits,
        // so a currency of -1 shows as 4294967295.
        return "PaymentRequestData(" +
                "to=" + Arrays.toString(to) + ", " +
                "amount=" + ItemSize.unsignedToString(amount) + ", " +
                "nonce=" + Arrays.toString(nonce) + ", " +
                "expiry=" + ItemSize.unsignedToString(expiry) + ", " +
                "currency=" + (currency & 0xffffffffL) + ", " +
                "toName=" + toName + ", " +
                "memo=" + memo +
        ")";
    }
}
