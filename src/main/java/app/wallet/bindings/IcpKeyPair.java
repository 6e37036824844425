/*
 * Holds a secret and a public key as byte arrays, with getters, equals, hashCode and a toString.
 */
package app.wallet.bindings;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class IcpKeyPair {
    public byte[] secret;
    public byte[] publicKey;

    public byte[] getSecret() {
        return secret;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IcpKeyPair)) return false;
        IcpKeyPair other = (IcpKeyPair) obj;
        if (!Intrinsics.areEqual(secret, other.secret)) return false;
        if (!Intrinsics.areEqual(publicKey, other.publicKey)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes the array contents, and the secret hash is multiplied by 31
        // before the public key's hash is added.
        int result = Arrays.hashCode(secret);
        result *= 31;
        result += Arrays.hashCode(publicKey);
        return result;
    }

    @Override
    public String toString() {
        // The secret bytes are left out, so a logged key pair shows only its public half.
        return "KeyPair(" +
                "secret=<redacted>, " +
                "public=" + Arrays.toString(publicKey) +
        ")";
    }
}
