// Stand-in for the transport library's fifth scheduler dependency (the synchronization guard's role).
package compression;

public interface Compressor {
}
