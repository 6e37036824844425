// Stand-in for the app-compat Toolbar: its action menu view and menu host helper.
package androidx.appcompat.widget;

import menuhost.MenuHostHelper;

public class Toolbar {

    public final ActionMenuView O = new ActionMenuView();
    public final MenuHostHelper x0 = new MenuHostHelper();
}
