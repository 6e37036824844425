// Stand-in for the vision-camera session callback that receives frames.
package frames;

import com.mrousavy.camera.frameprocessors.Frame;

public interface FrameCallback {

    void onFrame(Frame frame);
}
