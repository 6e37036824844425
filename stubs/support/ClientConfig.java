// Stand-in for the Play services client settings (no members are called).
package support;

public final class ClientConfig {
}
