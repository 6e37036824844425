// Stand-in for the camera library's processing capture session; the device behind it is not rebuilt.
package capture;

public interface ProcessingSession {

    void close();

    void cleanUp();
}
