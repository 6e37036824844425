// Stand-in for the app-compat menu builder: its root menu and whether it was closed.
package menu;

public class MenuModel {

    public boolean closed;

    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        // Only flags it; androidx also notifies each presenter.
        closed = true;
    }
}
