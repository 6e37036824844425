// Stand-in for CameraX lambdas merged by R8 (minified). Kind 8 (a video stream update cancelled) marks
// the update done and takes its capture callback off the session config; the others start work on a
// camera device or a GL renderer, which are not rebuilt.
package D0;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class o_2 implements Runnable {
    private final int kind;
    private final Object a;
    private final Object b;
    private final Object c;

    /** Renderer start-up with a dynamic range. */
    public o_2(J.g pipeline, x.y_2 dynamicRange, i0.i_2 completer) {
        this(pipeline, dynamicRange, completer, 1);
    }

    public o_2(K.e_2 processor, x.y_2 dynamicRange, i0.i_2 completer) {
        this(processor, dynamicRange, completer, 3);
    }

    public o_2(q.Q_2 flash, AtomicReference callback, i0.i_2 completer, int kind) {
        this((Object) flash, callback, completer, kind);
    }

    public o_2(q.s0_2 focus, i0.i_2 completer, Z5.n_2 action, int kind) {
        this((Object) focus, completer, action, kind);
    }

    public o_2(a.n_2 zoom, i0.i_2 completer, F.b_2 ratio, int kind) {
        this((Object) zoom, completer, ratio, kind);
    }

    public o_2(AtomicBoolean done, z.G0_2 sessionConfig, S.L_2 callback, int kind) {
        this((Object) done, sessionConfig, callback, kind);
    }

    private o_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 8) {
            throw new UnsupportedOperationException("camera devices and GL renderers are not rebuilt");
        }
        ((AtomicBoolean) a).set(true);
        ((z.G0_2) b).b.callbacks.remove(c);
    }
}
