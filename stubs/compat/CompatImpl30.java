// Stand-in for the support library's soft-keyboard controller (API 30): the view it controls.
package compat;

import android.view.View;

public final class CompatImpl30 {

    public View view;

    public CompatImpl30(int kind, View view) {
        this.view = view;
    }
}
