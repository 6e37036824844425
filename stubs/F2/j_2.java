// Stand-in for React Native's safe-area inset update (minified; kind 1): hands the insets to the
// UIManager module, which is not rebuilt.
package F2;

public final class j_2 implements Runnable {

    public j_2(G3.a_2 view, n0.c_2 insets, com.facebook.react.uimanager.J_2 context, int kind) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("the UIManager module is not rebuilt");
    }
}
