// Stand-in for the transport runtime's work initializer: the store and scheduler it works with.
package scheduling;

import dispatch.WorkScheduler;

import eventstore.EventStoreApi;

public final class ContextScheduler {

    public final EventStoreApi eventStore;
    public final WorkScheduler workScheduler;

    public ContextScheduler(EventStoreApi eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
