/*
 * Holds one immutable name, set by the constructor and never changed.
 */
package app.camera.capture;

/**
 * One event kept by RecentEventBuffer; it prints as its name.
 */
public final class Event {
    public final String name;

    public Event(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
