/*
 * Each test builds a DispatchingCallback from a kind number and a target object, then calls the
 * entry point that kind serves. These are an insets listener, a cache-key check, a
 * Boolean-to-future function, a resolver passed to C4.n7.a, and an image listener. The asserts
 * read state back from targets the test builds, so a change in how a kind treats its target shows
 * up here. Futures from the waiting kinds are either completed by hand or left to time out on a
 * real scheduler.
 */
package app.media.capture;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.net.Uri;
import android.view.WindowInsets;

import com.facebook.react.uimanager.I_2;
import com.facebook.react.uimanager.J_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DispatchingCallbackTest {

    /** Window insets reach the view's state in DIP, and are consumed. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void insetsConvertedToDip() {
        // At xhdpi the density is 2, so every pixel inset is halved: status-bar top 48 becomes 24,
        // and navigation left 20, right 30 and bottom 96 become 10, 15 and 48.
        G3.a_2 view = new G3.a_2(new J_2(RuntimeEnvironment.getApplication()));
        view.P = new I_2();
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 48, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(20, 0, 30, 96))
                .build();
        // The returned value is the consumed constant, so the insets stop at this view once they
        // are written to its state.
        assertSame(u0.l0_2.b, new DispatchingCallback(0, view).c(view, new u0.l0_2(insets)));
        assertEquals(Map.of("left", 10.0, "top", 24.0, "right", 15.0, "bottom", 48.0), view.P.state);
    }

    @Test
    public void cacheKeyPredicateMatchesKeysHoldingTheUri() {
        // A key matches only when it holds this same URI; another path on the same host does not
        // match.
        DispatchingCallback predicate = new DispatchingCallback(0, Uri.parse("https://cdn.example/a.png"));
        assertTrue(predicate.check(new o1.a_2("https://cdn.example/a.png")));
        assertFalse(predicate.check(new o1.a_2("https://cdn.example/b.png")));
    }

    /** Default apply: a converged 3A state waits for the capture result, with a timeout; anything else finishes at once. */
    @Test
    public void threeAWait() throws Exception {
        // Listeners go to pipeline.d_2, whose executor runs work on the calling thread. g holds
        // the wait limit in nanoseconds, and c is the scheduler that enforces it.
        q.M_2 pipeline = new q.M_2();
        pipeline.d_2 = new q.m_2();
        pipeline.d_2.c = new D.l_2(Runnable::run);
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        pipeline.c = scheduler;
        pipeline.g = SECONDS.toNanos(5);
        DispatchingCallback wait = new DispatchingCallback(0, pipeline);
        try {
            // False and null both skip the wait and return the same finished future, E.o_2.Q.
            assertSame(E.o_2.Q, wait.apply(false));
            assertSame(E.o_2.Q, wait.apply(null));

            // True registers one result listener whose checker has kind 26. Completing that
            // listener by hand resolves the future and unregisters the listener.
            J4.a_2 result = wait.apply(true);
            q.O_2 listener = pipeline.d_2.resultListeners.iterator().next();
            assertEquals(26, listener.checker.kind);
            listener.a.b("converged");
            assertEquals("converged", result.get(1, SECONDS));
            assertTrue(pipeline.d_2.resultListeners.isEmpty());

            // With only 10 ms allowed and nothing completing the listener, the scheduler fails the
            // future, and get wraps that TimeoutException in an ExecutionException.
            pipeline.g = TimeUnit.MILLISECONDS.toNanos(10);
            J4.a_2 late = wait.apply(true);
            ExecutionException error = assertThrows(ExecutionException.class, () -> late.get(5, SECONDS));
            assertTrue(error.getCause() instanceof TimeoutException);
        } finally {
            // shutdownNow stops the scheduler's thread even when an assertion above fails.
            scheduler.shutdownNow();
        }
    }

    /** Default resolver: the CameraX shutdown completes once every camera is released. */
    @Test
    public void shutdownWaitsForCameraRelease() throws Exception {
        // One camera, id "0", whose release future the test holds, so the shutdown can be observed
        // both before and after that release completes.
        x.t_2 cameraX = new x.t_2();
        cameraX.a = new I1.b_2();
        cameraX.d = Runnable::run;
        i0.h_2 release = new i0.h_2();
        z.G_2 camera = () -> release;
        cameraX.a.Q.put("0", camera);

        J4.a_2 shutdown = C4.n7.a(new DispatchingCallback(0, cameraX));
        assertFalse(shutdown.isDone());
        // Shutdown moves cameras out of Q into R at once, but its future stays pending until the
        // releases of the cameras in R complete.
        assertTrue(cameraX.a.Q.isEmpty());
        assertEquals(Set.of(camera), cameraX.a.R);
        // Completing the only release empties R, clears S and finishes the shutdown with null.
        release.complete(null);
        assertNull(shutdown.get(1, SECONDS));
        assertTrue(cameraX.a.R.isEmpty());
        assertNull(cameraX.a.S);
        // A second shutdown, with nothing left to release, is done immediately.
        assertTrue(C4.n7.a(new DispatchingCallback(0, cameraX)).isDone());
    }

    /** Kind 7: the stream update is tagged by its completer, and cancelling it drops its capture callback. */
    @Test
    public void streamUpdateCancelled() {
        z.G0_2 session = new z.G0_2();
        // Kind 7 adds a capture callback to the session and tags the stream update, under the key
        // read below, with the hash of that callback's completer.
        J4.a_2 update = C4.n7.a(new DispatchingCallback(7, session));
        S.L_2 callback = (S.L_2) session.b.callbacks.get(0);
        assertEquals(callback.completer.hashCode(), session.b.g.a.get("androidx.camera.video.VideoCapture.streamUpdate"));
        // The future's text carries the same hash in hex, which ties the future in logs to its
        // tag.
        assertTrue(update.toString().contains(String.format("streamUpdate[0x%x]", callback.completer.hashCode())));
        // Cancelling marks the callback done and removes it from the session, so no later capture
        // result reaches it.
        update.cancel(false);
        assertTrue(callback.done.get());
        assertTrue(session.b.callbacks.isEmpty());
    }

    /** Kind 25: the latest image goes to the ZSL ring buffer; a failing reader is logged and queues nothing. */
    @Test
    public void zslImagesToRingBuffer() {
        // Kind 25 fetches images only through c, since l throws in the reader below, and queues
        // each image it gets in zsl.b.
        q.O0_2 zsl = new q.O0_2();
        DispatchingCallback listener = new DispatchingCallback(25, zsl);
        x.Y_2 image = () -> null;
        // Three frames arrive: an image, a null, and a reader that throws. Only the first leaves
        // anything in the buffer, and the exception does not escape the listener.
        listener.a(reader(() -> image));
        listener.a(reader(() -> null));
        listener.a(reader(() -> {
            throw new IllegalStateException("closed");
        }));
        assertEquals(List.of(image), new ArrayList<>(zsl.b.images));
    }

    /**
     * l fails the test if it is ever called, so the listener must fetch images with c.
     */
    private static z.i0_2 reader(Supplier<x.Y_2> latest) {
        return new z.i0_2() {
            @Override
            public x.Y_2 l() {
                throw new AssertionError();
            }

            @Override
            public x.Y_2 c() {
                return latest.get();
            }
        };
    }
}
