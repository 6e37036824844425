// Stand-in for the camera library's image-available listener bound to a CaptureNode (the kind picks which of its handlers).
package pipeline;

import nodes.CaptureNode;

public final class ImageListener {
    public final CaptureNode node;
    public final int kind;

    public ImageListener(CaptureNode node, int kind) {
        this.node = node;
        this.kind = kind;
    }
}
