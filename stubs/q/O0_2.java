// Stand-in for CameraX camera2's ZslControlImpl (minified): b is its ring buffer of recent images.
package q;

import java.util.ArrayDeque;

public final class O0_2 {
    public final RingBuffer b = new RingBuffer(3);

    /** Keeps the newest images up to its capacity; f (enqueue) drops the oldest past it. */
    public static final class RingBuffer {
        public final ArrayDeque<x.Y_2> images = new ArrayDeque<>();
        private final int capacity;

        RingBuffer(int capacity) {
            this.capacity = capacity;
        }

        public synchronized void f(x.Y_2 image) {
            if (images.size() == capacity) {
                // Drops the oldest image unclosed; the library closes evicted images.
                images.removeFirst();
            }
            images.addLast(image);
        }
    }
}
