// Stand-in for the Play services API options (no members are called).
package apiclient;

public final class ApiOptions {
}
