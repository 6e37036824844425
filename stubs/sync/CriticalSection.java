// Stand-in for the transport runtime's critical section (old-event clean-up).
package sync;

public interface CriticalSection {

    Object deleteOldEvents();
}
