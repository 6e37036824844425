/*
 * Each test builds a MultiCallback from a target, a kind number and an extra argument, then calls
 * the entry point that kind serves. These are apply returning a future, a resolver run through
 * C4.n7.a, b checking the renderer input format, or onStateChanged for tracing. The targets expose
 * their state as fields, so the asserts read side effects directly: closed surfaces, queued
 * pipeline requests, completers parked in a slot, and frame timing observers started and stopped.
 * Failures on the future-returning paths arrive through the future rather than as exceptions from
 * apply.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.devsupport.InspectorFlags;
import com.facebook.react.devsupport.inspector.FrameTimingsObserver;
import com.facebook.react.devsupport.inspector.TracingState;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactHostInspectorTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackTest {

    /** The opened surfaces come back as given; an empty list or one with a closed surface is refused. */
    @Test
    public void surfaceListRefusedWhenEmptyOrClosed() throws Exception {
        // The list given at construction is matched by position against the results, so a null at
        // index 1 points at closed, the second surface.
        z.X_2 closed = new z.X_2();
        ArrayList<Object> surfaces = new ArrayList<>(List.of(new z.X_2(), closed));
        MultiCallback opened = new MultiCallback(new q.G0_2(), 0, surfaces);
        List<Object> results = Arrays.asList("s1", "s2");
        // A result list with no nulls comes back unchanged.
        assertEquals(results, opened.apply(results).get());
        // An empty list fails the future with a message, rather than throwing from apply.
        ExecutionException empty = assertThrows(ExecutionException.class, () -> opened.apply(List.of()).get());
        assertEquals("Unable to open capture session without surfaces", empty.getCause().getMessage());
        // A null entry fails with z.W_2, which carries the constructor's surface at the same
        // index.
        ExecutionException gone = assertThrows(ExecutionException.class,
                () -> opened.apply(Arrays.asList("s1", null)).get());
        assertSame(closed, ((z.W_2) gone.getCause()).surface);
    }

    /** Kind 10 closes the session, then the surface, and hands back the session's release. */
    @Test
    public void closeSession() {
        // The session records close and release in the order they are called.
        List<String> calls = new ArrayList<>();
        q.i0_2 session = new q.i0_2() {
            @Override
            public void close() {
                calls.add("close");
            }

            @Override
            public J4.a_2 a() {
                calls.add("release");
                return E.o_2.Q;
            }
        };
        x.o0_2 surface = new x.o0_2();
        // Kind 10 ignores its input: it closes the session, closes the surface, and returns
        // whatever a() gives, here E.o_2.Q.
        assertSame(E.o_2.Q, new MultiCallback(session, 10, surface).apply(null));
        assertTrue(surface.closed);
        assertEquals(List.of("close", "release"), calls);
    }

    /** Kind 4 needs the capture pipeline; a missing rotation falls back to 0. */
    @Test
    public void takePicture() throws Exception {
        N.j_2 helper = new N.j_2();
        helper.c = new B2.o_2();
        N.c_2 capture = new N.c_2();
        helper.c.P = capture;
        z.O_2 config = new z.O_2();
        // Quality 90 is stored under z.O_2.j, and no rotation is set, so the request should fall
        // back to rotation 0.
        config.b.options.put(z.O_2.j, 90);
        ArrayList<Object> configs = new ArrayList<>(List.of(config));
        // Until capture.s is set there is no pipeline, and the future fails instead of apply
        // throwing.
        ExecutionException notReady = assertThrows(ExecutionException.class,
                () -> new MultiCallback(helper, 4, configs).apply(null).get());
        assertEquals("Failed to take picture: pipeline is not ready.", notReady.getCause().getMessage());

        // The pipeline runs work inline, so apply queues its request in pendingSnapshots before
        // returning.
        J.g pipeline = new J.g(new J.i_2(), Runnable::run);
        capture.s = new D.d();
        capture.s.P = pipeline;
        J4.a_2 picture = new MultiCallback(helper, 4, configs).apply(null);
        J.d request = pipeline.pendingSnapshots.get(0);
        assertEquals(90, request.jpegQuality);
        assertEquals(0, request.rotationDegrees);
        // Completing the request's completer resolves the picture future with the same value.
        request.completer.b("jpeg");
        assertEquals("jpeg", picture.get());
    }

    /** Resolvers: kind 7 records its capture callback before handing it to the camera; the default parks the completer. */
    @Test
    public void resolvers() throws Exception {
        List<Object> registered = new ArrayList<>();
        ArrayList<Object> toClear = new ArrayList<>();
        // The camera asserts that the callback is already in toClear when it arrives, which proves
        // the order: the callback is recorded first, then handed over.
        z.E_2 camera = (executor, callback) -> {
            assertEquals(List.of(callback), toClear);
            registered.add(callback);
        };
        J4.a_2 wait = C4.n7.a(new MultiCallback(new c0.d(), camera, toClear));
        assertEquals(toClear, registered);
        // The future's text names the wait it belongs to.
        assertTrue(wait.toString().contains("waitForCaptureResult"));

        AtomicReference<Object> slot = new AtomicReference<>();
        x.r0_2 request = new x.r0_2(new x.y_2(1, 8));
        // Kind 0 with a surface request parks the completer in slot; completing it later resolves
        // the recreated future.
        J4.a_2 recreated = C4.n7.a(new MultiCallback(request, 0, slot));
        // The description includes the request's hash, which ties the future to its request.
        assertTrue(recreated.toString().contains("SurfaceRequest-surface-recreation(" + request.hashCode() + ")"));
        ((i0.i_2) slot.get()).b("surface");
        assertEquals("surface", recreated.get());
    }

    /** b: YUV only for a 10-bit HDR request with a camera transform, on an initialized renderer on its thread. */
    @Test
    public void rendererInputFormat() {
        J.i_2 renderer = new J.i_2();
        MultiCallback hdr = new MultiCallback(new J.g(renderer, Runnable::run), 0, new x.r0_2(new x.y_2(4, 10)));
        x.j_2 transform = new x.j_2();
        transform.d = true;
        // With renderer.d still false the renderer counts as uninitialized, so b throws.
        assertThrows(IllegalStateException.class, () -> hdr.b(transform));
        renderer.d.set(true);
        renderer.f = new Thread();
        // Being initialized is not enough; b also throws unless it is called on the thread stored
        // in renderer.f.
        assertThrows(IllegalStateException.class, () -> hdr.b(transform));

        renderer.f = Thread.currentThread();
        // n starts at YUV so that the reset to DEFAULT checked below can be seen.
        renderer.n = L.f_2.YUV;
        hdr.b(transform);
        // A change reaches the GL program, which is not rebuilt.
        assertThrows(UnsupportedOperationException.class, () -> hdr.b(new x.j_2()));
        assertEquals(L.f_2.DEFAULT, renderer.n);
        // The second request, built with 1 in place of 4, accepts the same transform without
        // throwing, even though n is now DEFAULT.
        new MultiCallback(new J.g(renderer, Runnable::run), 0, new x.r0_2(new x.y_2(1, 10))).b(transform);
    }

    /** Tracing starts frame timings on the current window when frame recording is on; disabling stops them. */
    @Test
    public void tracingStartsAndStopsFrameTimings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactHostImpl host = new ReactHostImpl(activity);
        MultiCallback listener = new MultiCallback(host, 0, new ReactHostInspectorTarget());
        // With frame recording off, enabling tracing leaves host.t null.
        listener.onStateChanged(TracingState.ENABLED_IN_CDP_MODE, true);
        assertNull(host.t);
        // The flag is static, so it is reset in finally to keep other tests from seeing it on.
        InspectorFlags.frameRecordingEnabled = true;
        try {
            // Once recording is on, enabling starts an observer on the activity's window with
            // screenshots turned on.
            listener.onStateChanged(TracingState.ENABLED_IN_BACKGROUND_MODE, true);
            FrameTimingsObserver observer = host.t;
            assertTrue(observer.running);
            assertTrue(observer.screenshotsEnabled);
            assertSame(activity.getWindow(), observer.window);
            // Disabling stops the observer and clears host.t, and disabling again with nothing
            // running does not throw.
            listener.onStateChanged(TracingState.DISABLED, false);
            assertFalse(observer.running);
            assertNull(host.t);
            listener.onStateChanged(TracingState.DISABLED, false);

            // A host without an activity still gets an observer, but with a null window.
            ReactHostImpl noActivity = new ReactHostImpl(null);
            new MultiCallback(noActivity, 0, null).onStateChanged(TracingState.ENABLED_IN_CDP_MODE, false);
            assertNull(noActivity.t.window);
        } finally {
            InspectorFlags.frameRecordingEnabled = false;
        }
    }
}
