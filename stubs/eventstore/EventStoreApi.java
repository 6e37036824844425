// Stand-in for the transport runtime's event store interface (no members are called).
package eventstore;

public interface EventStoreApi {
}
