// Stand-in for the transport library's provider of the scheduler's work configuration.
package support;

public interface ConfigurationSource {
    Object get();
}
