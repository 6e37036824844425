// Stand-in for the app-compat menu item hover listener.
package widget;

import android.view.MenuItem;

import menu.ItemModel;
import menu.MenuModel;

public interface ItemHoverListener {

    void postNextItem(MenuModel menu, ItemModel item);

    void onMenuItemHover(MenuModel menu, MenuItem item);
}
