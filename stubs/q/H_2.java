// Stand-in for CameraX camera2's AePreCaptureTask (minified): its camera control (a) and the
// still-capture AE mode override (b: b is "precapture started").
package q;

public final class H_2 {
    public m_2 a;
    public final AeModeOverride b = new AeModeOverride();

    public static final class AeModeOverride {
        public boolean b;
    }
}
