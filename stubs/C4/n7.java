// Stand-in for androidx.concurrent's CallbackToFutureAdapter.getFuture (minified).
package C4;

import i0.i_2;
import i0.j_2;
import i0.l_2;

public final class n7 {

    private n7() {
    }

    /** Hands a new completer to the resolver and returns its future; a throwing resolver fails it. */
    public static l_2 a(j_2 resolver) {
        i_2 completer = new i_2();
        try {
            completer.tag = resolver.H(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }
}
