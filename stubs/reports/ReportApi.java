// Stand-in for a Play services reporting Api type (no members are called).
package reports;

public final class ReportApi {
}
