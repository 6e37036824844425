// Stand-in for the app-compat menu presenter callback.
package menu;

public interface PresenterCallback {

    void onMenuClose(MenuModel menu, boolean allMenusAreClosing);

    boolean onCloseAllowed(MenuModel menu);
}
