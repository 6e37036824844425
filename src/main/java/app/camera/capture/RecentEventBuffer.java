package app.camera.capture;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Keeps the most recent events in a bounded queue.
 */
public final class RecentEventBuffer {
    public static final boolean ENABLED = true;

    public static final RecentEventBuffer INSTANCE = new RecentEventBuffer();

    public final ArrayBlockingQueue<Event> events = new ArrayBlockingQueue<>(20);

    /**
     * Records an event, dropping the oldest ones while the queue is full.
     */
    public final void addEvent(Event event) {
        if (!ENABLED) return;
        // Tries at most six offers, removing the oldest event between attempts; if all fail, the
        // new event is dropped without error.
        for (int i = 5; ; i--) {
            if (events.offer(event) || i <= 0) {
                return;
            }
            // make room for new event
            events.poll();
        }
    }

    @Override
    public final String toString() {
        return events.toString();
    }
}
