// Stand-in for the camera library's capture-session states (ordinals 3 = OPENING, 5 = CLOSED, 6 = RELEASING).
package camera;

public enum SessionStates {
    UNINITIALIZED,
    INITIALIZED,
    GET_SURFACE,
    OPENING,
    OPENED,
    CLOSED,
    RELEASING,
    RELEASED;

    public static int ordinal(SessionStates state) {
        return state.ordinal();
    }

    public static String name(SessionStates state) {
        return state.name();
    }
}
