// Stand-in for the app-compat cascading popup's entry for a shown menu.
package menu;

public final class ShownMenu {

    public final MenuModel menu;

    public ShownMenu(MenuModel menu) {
        this.menu = menu;
    }
}
