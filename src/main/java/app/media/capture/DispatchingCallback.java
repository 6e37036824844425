/*
 * Hands a single callback object to many single-method interfaces and, for H, a and apply, picks
 * the behaviour from the integer kind fixed at construction, casting the stored target to the type
 * that branch expects. H receives a completer and either stores it on the target, passes it to a
 * task run on an executor, or completes it, and returns a tag string naming the operation. The
 * image-available callback a either queues the acquired image on a writer, forwards the latest
 * image, or counts the call and hands the reader on. apply returns a future, and the other
 * callbacks act on target without reading kind.
 */
package app.media.capture;

import C4.n7;
import C4.r0_2;
import C4.y6;

import D4.N2_2;

import S.L_2;

import Z.A_2;

import android.media.Image;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.I_2;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import q.H_2;
import q.J_2;
import q.M_2;
import q.O0_2;
import q.O_2;
import q.U_2;
import q.s0_2;

import u0.l0_2;

import x.D_2;
import x.E_2;
import x.Y_2;
import x.b0_2;
import x.k0_2;

import z.G0_2;
import z.G_2;
import z.h0_2;
import z.i0_2;
import z.n0_2;

/**
 * Callback adapter whose behaviour is selected by {@code kind}; each kind forwards to, or acts on,
 * the captured target object.
 */
public final class DispatchingCallback implements CacheKeyPredicate, u0.p_2, i0.j_2, h0_2, E.a_2, t1.f_2, H4.e_2, H4.d, H4.c_2, E_2 {
    /** Selects which behaviour each callback runs. */
    public final int kind;
    /** Captured target object that the callbacks act on. */
    public final Object target;

    /**
     * kind picks the branch in every callback, and target is cast to a different type per branch,
     * so a target that does not match its kind fails with ClassCastException only when the
     * callback runs.
     */
    public DispatchingCallback(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each branch either stores the completer on the target or passes it on, and returns a tag
     * string that names the operation.
     */
    @Override
    public Object H(final i0.i_2 completer) {
        // Kinds 2, 3, 12, 23 and 26 only store completer on the target and do not complete it
        // here; any kind not listed below lands in the default branch, which expects target to be
        // x.t_2.
        switch (this.kind) {
            case 2:
                {
                    J.n_2 future = (J.n_2) this.target;
                    future.p = completer;
                    // The tag carries the future's hash code, so the strings of separate futures
                    // can be told apart.
                    return "SettableFuture hashCode: " + future.hashCode();
                }
            case 3:
                ((J.p_2) this.target).Y = completer;
                return "SurfaceOutputImpl close future complete";
            case 7:
                {
                    G0_2 sessionConfig = (G0_2) this.target;
                    // The boxed hash code of completer is the value put under the stream-update
                    // key in the config's map, so each completer writes its own token.
                    Integer streamToken = completer.hashCode();
                    ((n0_2) sessionConfig.b.g).a.put("androidx.camera.video.VideoCapture.streamUpdate", streamToken);
                    // done starts false and is shared by the callback and the listener registered
                    // on completer, so both see the same flag.
                    AtomicBoolean done = new AtomicBoolean(false);
                    L_2 callback = new L_2(done, completer, sessionConfig);
                    // The listener is registered on completer before sessionConfig.b.b(callback)
                    // runs.
                    completer.a(new D0.o_2(done, sessionConfig, callback, 8), r0_2.a());
                    sessionConfig.b.b(callback);
                    // With a completer hash code of 255 the tag reads
                    // androidx.camera.video.VideoCapture.streamUpdate[0xff].
                    return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate",
                            Integer.valueOf(completer.hashCode()));
                }
            case 8:
                {
                    V.c_2 audioSource = (V.c_2) this.target;
                    // The release task runs on audioSource.a, not on the calling thread, and
                    // carries completer with it.
                    audioSource.a.execute(new C.u_2(audioSource, 17, completer));
                    return "AudioSource-release";
                }
            case 12:
                ((c0.v) this.target).k.set(completer);
                return "textureViewImpl_waitForNextFrame";
            case 17:
                {
                    q.m_2 camera = (q.m_2) this.target;
                    camera.c.execute(new A_2(camera, 8, completer));
                    return "updateSessionConfigAsync";
                }
            case 19:
                {
                    H_2 task = (H_2) this.target;
                    // task.b.b is set to true only after completer has been passed to task.a.h.
                    task.a.h.f(completer);
                    task.b.b = true;
                    return "AePreCapture";
                }
            case 20:
                {
                    ((J_2) this.target).b.i.c();
                    // After the c() call on the target's nested object, completer is completed
                    // with null at once, so this operation finishes with no value.
                    completer.b(null);
                    return "invokePostCaptureFuture";
                }
            case 21:
                ((U_2) this.target).b(new q.L_2(0, completer));
                return "submitStillCapture";
            case 23:
                ((O_2) this.target).a = completer;
                return "waitFor3AResult";
            case 24:
                {
                    s0_2 task = (s0_2) this.target;
                    task.b.execute(new A_2(task, 15, completer));
                    return "triggerAePrecapture";
                }
            case 26:
                {
                    q.k_2 listener = (q.k_2) this.target;
                    listener.c = completer;
                    return "RequestCompleteListener[" + listener + "]";
                }
            default:
                {
                    x.t_2 cameraX = (x.t_2) this.target;
                    I1.b_2 repository = cameraX.a;
                    J4.a_2 deinitFuture;
                    // Every read and write of Q, R and S in this block happens while holding
                    // repository.P.
                    synchronized (repository.P) {
                        // With no cameras left in Q, the stored future S is reused, or E.o_2.Q
                        // when S is null; S is not assigned in this case.
                        if (repository.Q.isEmpty()) {
                            deinitFuture = (i0.l_2) repository.S;
                            if (deinitFuture == null) {
                                deinitFuture = E.o_2.Q;
                            }
                        } else {
                            // Otherwise S is created through n7.a only if absent and then kept;
                            // each camera in Q is copied to R, given a listener, and Q is cleared,
                            // so a repeated call takes the empty branch.
                            deinitFuture = (i0.l_2) repository.S;
                            if (deinitFuture == null) {
                                deinitFuture = n7.a(new x2.c_2(2, repository));
                                repository.S = deinitFuture;
                            }
                            repository.R.addAll(repository.Q.values());
                            for (G_2 camera : repository.Q.values()) {
                                camera.a().a(new y.s_2(repository, 1, camera), r0_2.a());
                            }
                            repository.Q.clear();
                        }
                    }
                    // A task carrying cameraX and completer is attached to deinitFuture and runs
                    // on cameraX.d.
                    deinitFuture.a(new A_2(cameraX, 20, completer), cameraX.d);
                    return "CameraX shutdownInternal";
                }
        }
    }

    /**
     * Forwards the image to the target's M whatever kind is; target must be an E_2.
     */
    @Override
    public void M(final k0_2 image) {
        ((E_2) this.target).M(image);
    }

    @Override
    public void a(final i0_2 imageReader) {
        switch (this.kind) {
            case 5:
                {
                    Q.b_2 writer = (Q.b_2) this.target;
                    // All work happens under writer.a, and no image is acquired once writer.d is
                    // true.
                    synchronized (writer.a) {
                        if (!writer.d) {
                            // A null proxy or a proxy with no Image is skipped without queueing
                            // anything.
                            Y_2 imageProxy = imageReader.l();
                            if (imageProxy != null) {
                                Image image = imageProxy.J();
                                if (image != null) {
                                    // The timestamp is overridden only when writer.g is set and
                                    // writer.h is not -1; with h = 5000 the image is stamped 5000
                                    // before it is queued.
                                    if (writer.g) {
                                        long timestamp = writer.h;
                                        if (timestamp != -1L) {
                                            image.setTimestamp(timestamp);
                                        }
                                    }
                                    writer.b.queueInputImage(image);
                                }
                            }
                        }
                    }
                    return;
                }
            case 25:
                {
                    O0_2 zslControl = (O0_2) this.target;
                    try {
                        Y_2 imageProxy = imageReader.c();
                        if (imageProxy != null) {
                            zslControl.b.f(imageProxy);
                        }
                    } catch (IllegalStateException e) {
                        // An IllegalStateException while acquiring is logged under the
                        // ZslControlImpl tag and swallowed, so the callback returns normally.
                        N2_2.b("ZslControlImpl",
                                "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    }
                    return;
                }
            default:
                {
                    b0_2 analyzer = (b0_2) this.target;
                    // Q is incremented under analyzer.O, but i(imageReader) runs after that lock
                    // is released.
                    synchronized (analyzer.O) {
                        analyzer.Q++;
                    }
                    analyzer.i(imageReader);
                    return;
                }
        }
    }

    @Override
    public boolean check(final Object input) {
        // Casts input to o1.a_2 and asks it to match the captured Uri; an input of another type
        // throws ClassCastException.
        Uri uri = (Uri) this.target;
        o1.a_2 key = (o1.a_2) input;
        return key.b(uri);
    }

    @Override
    public l0_2 c(final View view, final l0_2 windowInsets) {
        G3.a_2 insetsView = (G3.a_2) this.target;
        // Insets are read from windowInsets.a with the argument 135, and each side is converted
        // with y6.a before being reported.
        n0.c_2 insets = windowInsets.a.f(135);
        I_2 stateWrapper = insetsView.P;
        if (stateWrapper != null) {
            WritableNativeMap map = new WritableNativeMap();
            // left, top, bottom and right come from fields a, b, d and c of the insets, in that
            // mapping.
            map.putDouble("left", y6.a(insets.a));
            map.putDouble("top", y6.a(insets.b));
            map.putDouble("bottom", y6.a(insets.d));
            map.putDouble("right", y6.a(insets.c));
            stateWrapper.updateState(map);
        } else {
            // Without a state wrapper the insets are posted to the native modules queue thread
            // instead of being written to state here.
            com.facebook.react.uimanager.J_2 reactContext = insetsView.O;
            reactContext.runOnNativeModulesQueueThread(new F2.j_2(insetsView, insets, reactContext, 1));
        }
        // Returns l0_2.b in both branches rather than the incoming insets.
        return l0_2.b;
    }

    @Override
    public void h(final Object value) {
        ((f5.s_2) this.target).i(value);
    }

    @Override
    public void i(final H4.m_2 task) {
        // The task argument is not read; the captured image is closed each time this callback
        // runs.
        D_2 image = (k0_2) this.target;
        image.close();
    }

    @Override
    public void k(final Exception e) {
        com.facebook.soloader.p_2 pipeline = (com.facebook.soloader.p_2) this.target;
        // The exception is logged first and then passed to the a method of pipeline.P.
        Log.e("CodeScannerPipeline", "Failed to process Image!", e);
        ((j5.i_2) pipeline.P).a(e);
    }

    /** The first argument is not used. */
    public DispatchingCallback(final Object ignored, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public J4.a_2 apply(final Object input) {
        switch (this.kind) {
            case 6:
                // Kind 6 hands input to the target's i and casts its result to J4.a_2.
                return (J4.a_2) ((R.d) this.target).i(input);
            case 11:
                {
                    c0.d surfaceProvider = (c0.d) this.target;
                    // Kind 11 does not read input.
                    return surfaceProvider.d_2.g();
                }
            default:
                {
                    M_2 pipeline = (M_2) this.target;
                    Boolean converged = (Boolean) input;
                    J4.a_2 future;
                    // Only an input equal to Boolean.TRUE starts the wait; false or null returns
                    // E.o_2.Q without touching the camera.
                    if (Boolean.TRUE.equals(converged)) {
                        long timeoutNanos = pipeline.g;
                        ScheduledExecutorService scheduler = pipeline.c;
                        q.m_2 camera = pipeline.d_2;
                        F.d checker = new F.d(26);
                        // The timeout is held in nanoseconds on the pipeline; g = 2000000000 gives
                        // toMillis = 2000.
                        long toMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos);
                        O_2 resultListener = new O_2(checker);
                        camera.p(resultListener);
                        A_2 removal = new A_2(camera, 14, resultListener);
                        D.l_2 executor = camera.c;
                        i0.l_2 result = resultListener.b;
                        // A task carrying camera and the listener is attached to the listener's
                        // future and runs on camera.c.
                        result.P.a(removal, executor);
                        // The returned future wraps the listener's result together with the
                        // scheduler and the millisecond timeout.
                        future = n7.a(new E.g(result, scheduler, toMillis, 0));
                    } else {
                        future = E.o_2.Q;
                    }
                    return future;
                }
        }
    }
}
