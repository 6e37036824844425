// Stand-in for the camera library's Futures helpers over SettableFuture.
package futures;

import android.view.Surface;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import processing.LinkFunction;
import processing.SurfaceOutput;

public final class FutureUtils {

    /** A future that completes as the given one does (cancelling it would not reach the given one). */
    public static <V> SettableFuture<V> nonCancellationPropagating(SettableFuture<V> future) {
        SettableFuture<V> follower = new SettableFuture<>();
        // A cancelled input leaves this pending, whereas the library cancels it.
        future.addListener(() -> {
            try {
                follower.set(future.get());
            } catch (ExecutionException e) {
                follower.setException(e.getCause());
            }
        }, Runnable::run);
        return follower;
    }

    /** Applies the function to the surface on the executor; a failure of either fails the result. */
    public static SettableFuture<SurfaceOutput> transformAsync(SettableFuture<Surface> input, LinkFunction function, Executor executor) {
        SettableFuture<SurfaceOutput> output = new SettableFuture<>();
        // A cancelled input fails this result, unlike the library, which cancels it.
        input.addListener(() -> {
            try {
                output.set(function.apply(input.get()));
            } catch (ExecutionException e) {
                output.setException(e.getCause());
            } catch (RuntimeException e) {
                output.setException(e);
            }
        }, executor);
        return output;
    }

    public static <V> void addCallback(SettableFuture<V> future, FutureCallback callback, Executor executor) {
        // On cancellation neither method is called here, whereas the library reports it as a
        // failure.
        future.addListener(() -> {
            V result;
            try {
                result = future.get();
            } catch (ExecutionException e) {
                callback.onSessionOpenFailed(e.getCause());
                return;
            }
            callback.onCompleted(result);
        }, executor);
    }
}
