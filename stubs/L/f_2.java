// Stand-in for CameraX's GLUtils.InputFormat (minified).
package L;

public enum f_2 {
    DEFAULT, YUV
}
