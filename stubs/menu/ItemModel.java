// Stand-in for the app-compat menu item implementation (no members are called).
package menu;

public final class ItemModel {
}
