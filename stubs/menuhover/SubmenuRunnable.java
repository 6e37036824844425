// Stand-in for the app-compat cascading popup's hover runnable: it closes the menu shown after the hovered one.
package menuhover;

import menu.ItemModel;
import menu.MenuModel;
import menu.ShownMenu;

import pool.TypedHolder;

public final class SubmenuRunnable implements Runnable {

    private final ShownMenu nextMenu;

    public SubmenuRunnable(TypedHolder owner, ShownMenu nextMenu, ItemModel item, MenuModel menu) {
        this.nextMenu = nextMenu;
    }

    @Override
    public void run() {
        // The item and menu are dropped, so unlike app-compat this never opens the hovered item's
        // submenu.
        if (nextMenu != null) {
            nextMenu.menu.close(false);
        }
    }
}
