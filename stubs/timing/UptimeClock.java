// Stand-in for the transport runtime's uptime clock (no members are called).
package timing;

public final class UptimeClock {
}
