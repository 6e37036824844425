// Stand-in for CameraX lambdas merged by R8 (minified): kind 14 takes a capture-result listener off the
// camera control, 15 triggers AE precapture, 20 finishes the CameraX shutdown; 8 (session config
// update) needs the camera session, which is not rebuilt.
package Z;

public final class A_2 implements Runnable {
    private final Object host;
    private final int kind;
    private final Object arg;

    public A_2(Object host, int kind, Object arg) {
        this.host = host;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                ((q.m_2) host).resultListeners.remove(arg);
                return;
            case 15:
                ((q.s0_2) host).f((i0.i_2) arg);
                return;
            case 20:
                ((i0.i_2) arg).b(null);
                return;
            default:
                throw new UnsupportedOperationException("the camera session is not rebuilt");
        }
    }
}
