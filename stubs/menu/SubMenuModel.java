// Stand-in for the app-compat submenu builder: its parent menu and the item that opens it.
package menu;

public final class SubMenuModel extends MenuModel {

    public final MenuModel parentMenu;
    public final ItemModel item;

    public SubMenuModel(MenuModel parentMenu, ItemModel item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuModel getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
