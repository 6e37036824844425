// Stand-in for the image library's resource releaser.
package release;

public interface Releaser {

    void releaseBitmap(Object value);
}
