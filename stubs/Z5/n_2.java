// Stand-in for CameraX's FocusMeteringAction (minified).
package Z5;

public final class n_2 {
}
