// Stand-in for React Native's NativeGestureUtil (minified): tells the React root view at or above a
// view that a native gesture started (b) or ended (a) there.
package D4;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.uimanager.RootView;

public final class E_2 {

    private E_2() {
    }

    public static void b(View view, MotionEvent event) {
        RootView root = rootOf(view);
        if (root != null) {
            root.onChildStartedNativeGesture(view, event);
        }
    }

    public static void a(View view, MotionEvent event) {
        RootView root = rootOf(view);
        if (root != null) {
            root.onChildEndedNativeGesture(view, event);
        }
    }

    private static RootView rootOf(View view) {
        Object current = view;
        while (current instanceof View) {
            if (current instanceof RootView) {
                return (RootView) current;
            }
            current = ((View) current).getParent();
        }
        return null;
    }
}
