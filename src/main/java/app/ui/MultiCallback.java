/*
 * Runs one of many small callback jobs, chosen by the int kind given at construction and applied
 * to two untyped objects. Each interface method casts first and second to the types its kind
 * expects and then does that kind's work. apply checks camera surface results, closes a session,
 * builds a timeout resolver or starts a photo capture. H hands a completer to a task on an
 * executor and returns a text label. The remaining methods forward a result, pick an image format,
 * or start and stop React frame-timing observation. Nothing checks that kind and the two objects
 * match, so a wrong pairing fails with ClassCastException when a method runs.
 */
package app.ui;

import C4.n7;
import C4.r0_2;

import D.d;
import D.l_2;

import D0.o_2;

import D4.N2_2;

import E.m_2;

import J.g;
import J.q_2;

import K.e_2;

import L.f_2;

import Z5.n_2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;
import android.view.Window;

import c0.v;

import com.facebook.react.devsupport.InspectorFlags;
import com.facebook.react.devsupport.inspector.FrameTimingsObserver;
import com.facebook.react.devsupport.inspector.TracingState;
import com.facebook.react.devsupport.inspector.TracingStateListener;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactHostInspectorTarget;

import d1.k_2;

import i0.i_2;
import i0.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import q.G0_2;
import q.Q_2;
import q.e0_2;
import q.s0_2;

import x.j0_2;
import x.o0_2;
import x.q0_2;
import x.s_2;
import x.t_2;
import x.y_2;

import z.E_2;
import z.O_2;
import z.W_2;
import z.X_2;
import z.h0_2;
import z.i0_2;

// Shared callback whose behaviour is selected by kind.
public final class MultiCallback implements
        k_2,
        j_2,
        q0_2,
        E.a_2,
        TracingStateListener,
        h0_2 {
    /**
     * Picks the branch every method takes; the three fields are final, so one instance always acts
     * the same way.
     */
    public final int kind;
    /**
     * Its type depends on kind, e.g. Q_2 for kind 12 and a session for kind 10, so it is cast
     * separately in each branch.
     */
    public final Object first;
    public final Object second;

    @Override
    public J4.a_2 apply(Object input) {
        // Kind 4 runs the capture path at the end, 10 closes a session, 12 builds a timeout
        // resolver, and every other kind checks the surface list.
        if (kind != 4) {
            if (kind != 10) {
                if (kind != 12) {
                    G0_2 session = (G0_2) first;
                    ArrayList surfaces = (ArrayList) second;
                    List results = (List) input;
                    N2_2.a(
                            "SyncCaptureSessionBase",
                            "[" + session + "] getSurface done with results: " + results);
                    // With no surfaces at all, an IllegalArgumentException is wrapped in E.o_2 and
                    // returned rather than thrown.
                    if (results.isEmpty()) {
                        return new E.o_2(
                                1,
                                new IllegalArgumentException(
                                        "Unable to open capture session without surfaces"));
                    }
                    // A null marks a surface that could not be got; indexOf finds the first null
                    // and uses it as an index into surfaces, so both lists must be in the same
                    // order. For results [s0, null, s2], surfaces.get(1) goes into the W_2 error.
                    if (results.contains(null)) {
                        X_2 missingSurface =
                                (X_2) surfaces.get(results.indexOf(null));
                        return new E.o_2(
                                1, new W_2("Surface closed", missingSurface));
                    }
                    return m_2.e(results);
                }
                Q_2 controller = (Q_2) first;
                i0.l_2 future = (i0.l_2) second;
                // Three seconds becomes 3000 ms, passed with the controller's scheduled executor
                // to E.g.
                long timeoutMillis = TimeUnit.SECONDS.toMillis(3L);
                ScheduledExecutorService timeoutExecutor = controller.c;
                E.g resolver =
                        new E.g(future, timeoutExecutor, timeoutMillis, 0);
                return n7.a(resolver);
            }
            q.i0_2 session = (q.i0_2) first;
            X_2 deferrableSurface = (o0_2) second;
            // The session is closed before the deferrable surface's a() is called, and the future
            // from session.a() is returned.
            session.close();
            deferrableSurface.a();
            return session.a();
        }
        N.j_2 imageCaptureHelper = (N.j_2) first;
        ArrayList captureConfigs = (ArrayList) second;
        B2.o_2 dispatchingCallback = imageCaptureHelper.c;
        // Quality and rotation both come from the first config only, so an empty list throws
        // IndexOutOfBoundsException here.
        O_2 qualityConfig = (O_2) captureConfigs.get(0);
        z.q0_2 qualityOptions = qualityConfig.b;
        z.c_2 qualityOption = O_2.j;
        Object qualityValue;
        // If the option lookup throws IllegalArgumentException, quality falls back to 100; a
        // lookup that returns null instead reaches the NullPointerException below.
        try {
            qualityValue = qualityOptions.l(qualityOption);
        } catch (IllegalArgumentException e) {
            qualityValue = 100;
        }
        Integer quality = (Integer) qualityValue;
        if (quality == null) {
            throw new NullPointerException();
        }
        int jpegQuality = quality.intValue();

        O_2 rotationConfig = (O_2) captureConfigs.get(0);
        z.q0_2 rotationOptions = rotationConfig.b;
        z.c_2 rotationOption = O_2.i;
        Object rotationValue;
        try {
            rotationValue = rotationOptions.l(rotationOption);
        } catch (IllegalArgumentException e) {
            // A missing rotation option falls back to 0 degrees.
            rotationValue = 0;
        }
        Integer rotation = (Integer) rotationValue;
        if (rotation == null) {
            throw new NullPointerException();
        }
        int rotationDegrees = rotation.intValue();

        Object target = dispatchingCallback.P;
        d pipeline = ((N.c_2) target).s;
        // With no pipeline yet, the failure is returned wrapped in E.o_2 instead of being thrown.
        if (pipeline != null) {
            g pipelineObj = (g) pipeline.P;
            // With neither option set, this gets quality 100 and rotation 0.
            J.d args = new J.d(pipelineObj, jpegQuality, rotationDegrees);
            return m_2.f(n7.a(args));
        }
        Exception error =
                new Exception("Failed to take picture: pipeline is not ready.");
        return new E.o_2(1, error);
    }

    @Override
    public Object H(i_2 completer) {
        // Each case binds the completer into a task, queues it on an executor or scheduler and
        // returns a label; the label is only descriptive text.
        switch (kind) {
            case 1:
                {
                    g pipelineObj = (g) first;
                    y_2 config = (y_2) second;
                    o_2 task = new o_2(pipelineObj, config, completer);
                    A2.a_2 policy = new A2.a_2(4);
                    pipelineObj.b(task, policy);
                    return "Init GlRenderer";
                }
            // Same steps as kind 1, only with an e_2 scheduler in place of the g pipeline.
            case 3:
                {
                    e_2 scheduler = (e_2) first;
                    y_2 config = (y_2) second;
                    o_2 task = new o_2(scheduler, config, completer);
                    A2.a_2 policy = new A2.a_2(4);
                    scheduler.b(task, policy);
                    return "Init GlRenderer";
                }
            case 7:
                {
                    E_2 captureSession = (E_2) first;
                    ArrayList callbackList = (ArrayList) second;
                    c0.c_2 callback =
                            new c0.c_2(completer, captureSession);
                    // The callback joins the list before it is registered through w, so the list
                    // already holds it if w calls it at once.
                    callbackList.add(callback);
                    captureSession.w(r0_2.a(), callback);
                    return "waitForCaptureResult";
                }
            case 8:
                {
                    v surfaceProvider = (v) first;
                    Surface surfaceObj = (Surface) second;
                    N2_2.a("TextureViewImpl", "Surface set on Preview.");
                    q_2 completerCallback = new q_2(4, completer);
                    surfaceProvider.h.b(surfaceObj, r0_2.a(), completerCallback);
                    return "provideSurface[request="
                            + surfaceProvider.h
                            + " surface="
                            + surfaceObj
                            + "]";
                }
            case 11:
                {
                    Q_2 flashController = (Q_2) first;
                    AtomicReference callbackRef = (AtomicReference) second;
                    o_2 task =
                            new o_2(flashController, callbackRef, completer, 19);
                    r0_2.d().execute(task);
                    return "OnScreenFlashStart";
                }
            case 13:
                {
                    s0_2 focusController = (s0_2) first;
                    n_2 action = (n_2) second;
                    o_2 task = new o_2(focusController, completer, action, 20);
                    focusController.b.execute(task);
                    return "startFocusAndMetering";
                }
            case 15:
                {
                    a.n_2 zoomController = (a.n_2) first;
                    F.b_2 zoomRatio = (F.b_2) second;
                    l_2 taskExecutor = (l_2) zoomController.c;
                    o_2 task = new o_2(zoomController, completer, zoomRatio, 21);
                    taskExecutor.execute(task);
                    return "setZoomRatio";
                }
            case 17:
                {
                    t_2 cameraContext = (t_2) first;
                    Context appContext = (Context) second;
                    Executor executor = cameraContext.d;
                    // The start time is read before the task is queued, not when it runs.
                    long startTime = SystemClock.elapsedRealtime();
                    executor.execute(
                            new s_2(cameraContext, appContext, executor, 1, completer, startTime));
                    return "CameraX initInternal";
                }
            // Any kind not listed lands here, and the completer is stored in the AtomicReference
            // for later use; the label includes the request's hashCode.
            default:
                {
                    x.r0_2 request = (x.r0_2) first;
                    ((AtomicReference) second).set(completer);
                    return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
                }
        }
    }

    @Override
    public void a(i0_2 result) {
        // Either way the incoming result is ignored; kind 18 forwards the j0_2 in first, any other
        // kind the e0_2.
        if (kind != 18) {
            e0_2 wrapper = (e0_2) first;
            h0_2 forwarder = (h0_2) second;
            forwarder.a(wrapper);
        } else {
            j0_2 surfaceOutput = (j0_2) first;
            h0_2 forwarder = (h0_2) second;
            forwarder.a(surfaceOutput);
        }
    }

    @Override
    public void b(x.j_2 imageConfig) {
        g pipelineObj = (g) first;
        x.r0_2 surfaceRequest = (x.r0_2) second;
        // YUV only when both surfaceRequest.c.a() and imageConfig.d are true; otherwise DEFAULT.
        f_2 imageFormat =
                (surfaceRequest.c.a() && imageConfig.d)
                        ? f_2.YUV
                        : f_2.DEFAULT;
        J.i_2 state = pipelineObj.a;
        L.i_2.d(state.d, true);
        L.i_2.c(state.f);
        // m runs only on a real format change, so repeated calls with the same format skip it.
        if (state.n != imageFormat) {
            state.n = imageFormat;
            state.m(state.c);
        }
    }

    @Override
    public void onStateChanged(TracingState tracingState, boolean isForced) {
        ReactHostImpl host = (ReactHostImpl) first;
        ReactHostInspectorTarget inspectorTarget = (ReactHostInspectorTarget) second;
        // Both enabled modes share one branch; when frame recording is off, it returns without
        // touching host.t.
        switch (tracingState) {
            case ENABLED_IN_BACKGROUND_MODE:
            case ENABLED_IN_CDP_MODE:
                if (InspectorFlags.getFrameRecordingEnabled()) {
                    F2.b_2 callback =
                            new F2.b_2(5, inspectorTarget);
                    FrameTimingsObserver observerObj =
                            new FrameTimingsObserver(isForced, callback);
                    Activity currentActivity = host.b();
                    // With no current activity, the observer starts with a null window.
                    if (currentActivity != null) {
                        Window currentWindow = currentActivity.getWindow();
                        observerObj.setCurrentWindow(currentWindow);
                    } else {
                        observerObj.setCurrentWindow(null);
                    }
                    observerObj.start();
                    // Kept on the host so a later DISABLED state can stop it.
                    host.t = observerObj;
                    return;
                }
                return;
            case DISABLED:
                // DISABLED stops any stored observer and clears the field; with none stored it
                // only sets null again.
                FrameTimingsObserver observer = host.t;
                if (observer != null) {
                    observer.stop();
                }
                host.t = null;
                return;
            default:
                // Any other tracing state throws NoWhenBranchMatchedException.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /**
     * Fixes kind 1, so H runs the GlRenderer init on the pipeline.
     */
    public MultiCallback(g pipeline, y_2 config) {
        kind = 1;
        first = pipeline;
        second = config;
    }

    public MultiCallback(e_2 scheduler, y_2 config) {
        kind = 3;
        first = scheduler;
        second = config;
    }

    /**
     * Fixes kind 7; only the session and list are kept.
     */
    public MultiCallback(c0.d owner, E_2 captureSession, ArrayList callbackList) {
        kind = 7;
        first = captureSession;
        second = callbackList;
    }

    /**
     * Takes any kind; the caller must supply objects of the types that kind's branches cast to.
     */
    public MultiCallback(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
