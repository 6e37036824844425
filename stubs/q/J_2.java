// Stand-in for CameraX camera2's ScreenFlashTask (minified): b is its camera control.
package q;

public final class J_2 {
    public m_2 b;
}
