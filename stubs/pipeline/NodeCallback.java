// Stand-in for the camera library's edge listener bound to a CaptureNode (the kind picks which of its handlers).
package pipeline;

import nodes.CaptureNode;

public final class NodeCallback {
    public final CaptureNode node;
    public final int kind;

    public NodeCallback(CaptureNode node, int kind) {
        this.node = node;
        this.kind = kind;
    }
}
