/*
 * Lifts a native result buffer into a Java string; getRequiredPaymentActions hands the shared
 * instance to the future-await helper to convert the finished result.
 */
package uniffi.yttrium_wcpay;

import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

public final class RustBufferRequiredActionsLifter extends Lambda implements Function1 {
    /**
     * One stateless instance is shared, and 1 is the arity passed to Lambda.
     */
    public static final RustBufferRequiredActionsLifter instance = new RustBufferRequiredActionsLifter(1);

    // Reads the whole buffer as a string, then frees the buffer.
    @Override
    public final Object invoke(Object obj) {
        RustBuffer.ByValue byValue = (RustBuffer.ByValue) obj;
        // A null argument passes the cast above but fails here, before any buffer is touched.
        Intrinsics.checkNotNullParameter(byValue, "it");
        try {
            byte[] bArr = new byte[(int) byValue.len];
            ByteBuffer asByteBuffer = byValue.asByteBuffer();
            Intrinsics.checkNotNull(asByteBuffer);
            asByteBuffer.get(bArr);
            return new String(bArr, Charsets.UTF_8);
        } finally {
            RustBuffer.Companion.getClass();
            RustBufferCompanion.free(byValue);
        }
    }

    public RustBufferRequiredActionsLifter(int i) {
        super(i);
    }
}
