// Stand-in for the app-compat menu view's item-click listener type (no members are called).
package menuview;

public interface MenuItemClickHandler {
}
