// Stand-in for an empty placeholder state object.
package events;

public final class EmptyState {

    public EmptyState(int kind) {
    }
}
