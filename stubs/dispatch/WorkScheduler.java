// Stand-in for the transport runtime's work scheduler interface.
package dispatch;

import transport.DeliveryContext;

public interface WorkScheduler {

    void schedule(DeliveryContext context, int attemptNumber, boolean force);
}
