// Stand-in for the camera library's image proxy: closing it frees the image.
package imaging;

public interface ImageFrame {

    void close();
}
