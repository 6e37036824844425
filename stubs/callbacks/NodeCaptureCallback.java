// Stand-in for the camera library's capture callback bound to a CaptureNode (capture progress).
package callbacks;

import nodes.CaptureNode;

import streams.CaptureCallback;

public final class NodeCaptureCallback extends CaptureCallback {
    public final int kind;
    public final CaptureNode node;

    public NodeCaptureCallback(int kind, CaptureNode node) {
        this.kind = kind;
        this.node = node;
    }
}
