// Stand-in for the transport library's BackendRegistry: where a scheduler sends events.
package reporting;

public interface Reporter {
}
