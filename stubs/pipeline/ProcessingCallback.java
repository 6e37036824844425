// Stand-in for the camera library's edge listener bound to a ProcessingNode (the kind picks which of its handlers).
package pipeline;

public final class ProcessingCallback {
    public final ProcessingNode node;
    public final int kind;

    public ProcessingCallback(ProcessingNode node, int kind) {
        this.node = node;
        this.kind = kind;
    }
}
