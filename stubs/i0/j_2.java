// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Resolver (minified).
package i0;

public interface j_2 {

    /** attachCompleter: starts the work that completes the completer; returns a tag naming it. */
    Object H(i_2 completer);
}
