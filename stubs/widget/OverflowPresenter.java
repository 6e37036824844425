// Stand-in for the app-compat action menu presenter: its outer callback, root menu and overflow state.
package widget;

import menu.MenuModel;
import menu.PresenterCallback;

public final class OverflowPresenter {

    public PresenterCallback callback;
    public MenuModel rootMenu;
    public boolean overflowShowing;

    public boolean isOverflowShowing() {
        return overflowShowing;
    }
}
