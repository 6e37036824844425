// Stand-in for the transport runtime's critical section (context rescheduling).
package sync;

public interface GuardedBlock {

    Object removeUnusedContexts();
}
