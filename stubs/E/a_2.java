// Stand-in for CameraX's AsyncFunction (minified).
package E;

public interface a_2 {

    J4.a_2 apply(Object input);
}
