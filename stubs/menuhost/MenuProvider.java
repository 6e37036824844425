// Stand-in for the support library's menu provider.
package menuhost;

public interface MenuProvider {

    boolean dispatchSelected();

    void onMenuClosed();
}
