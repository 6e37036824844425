// Stand-in for the app-compat ActionMenuView: its presenter, item-click listener and menu builder callback.
package androidx.appcompat.widget;

import menu.MenuCallback;

import menuview.MenuItemClickHandler;

import widget.OverflowPresenter;

public class ActionMenuView {

    public OverflowPresenter k0;
    public MenuItemClickHandler q0;
    public MenuCallback l0;
}
