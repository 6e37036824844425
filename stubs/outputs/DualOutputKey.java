// Stand-in for the camera library's DualOutConfig: the primary and secondary camera's output settings.
package outputs;

public final class DualOutputKey {
    public final OutConfig first;
    public final OutConfig second;

    public DualOutputKey(OutConfig first, OutConfig second) {
        this.first = first;
        this.second = second;
    }
}
