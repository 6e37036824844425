// Stand-in for CameraX's ImmediateFuture (minified): complete from the start, kind 0 with a value,
// kind 1 failed with a Throwable. Q is the one completed with null.
package E;

public final class o_2 extends i0.h_2 {
    public static final o_2 Q = new o_2(0, null);

    public o_2(int kind, Object value) {
        if (kind == 1) {
            completeExceptionally((Throwable) value);
        } else {
            complete(value);
        }
    }
}
