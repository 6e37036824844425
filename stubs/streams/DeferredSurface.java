// Stand-in for the camera library's DeferrableSurface: a surface that terminates once closed.
package streams;

import futures.SettableFuture;

public class DeferredSurface {
    public final SettableFuture<Void> terminationFuture = new SettableFuture<>();

    /** No use counts are kept, so a closed surface terminates at once. */
    public void close() {
        terminationFuture.set(null);
    }
}
