// Stand-in for a registration type (no members are called).
package registry;

public interface Registration {
}
