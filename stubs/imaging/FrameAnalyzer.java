// Stand-in for the camera library's image analyzer.
package imaging;

public interface FrameAnalyzer {

    void processFrame(ImageFrame image);
}
