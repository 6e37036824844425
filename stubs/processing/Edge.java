// Stand-in for the camera library's processing Edge: the listener its values go to.
package processing;

public final class Edge {
    public Object listener;
}
