// Stand-in for the Play services API settings (no members are called).
package apiclient;

public final class ApiSettings {
}
