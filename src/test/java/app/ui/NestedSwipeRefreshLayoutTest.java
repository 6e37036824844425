/*
 * Exercises NestedSwipeRefreshLayout under Robolectric at xhdpi density in two ways: which touch
 * gestures it intercepts, and how calls made before its first layout take effect. setUp gives the
 * layout one plain child and puts it inside a Root parent. Root records every native-gesture start
 * and end it receives into gestures. The tests can then check when the layout reports a taken drag
 * up to its RootView.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.J_2;
import com.facebook.react.uimanager.RootView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class NestedSwipeRefreshLayoutTest {
    /**
     * Root appends to this list in call order, so an empty list means no gesture was reported as
     * native.
     */
    private final List<String> gestures = new ArrayList<>();
    private NestedSwipeRefreshLayout layout;

    /**
     * RootView parent for the layout, so the layout's gesture start and end reports reach the
     * gestures list.
     */
    private final class Root extends FrameLayout implements RootView {
        Root(Context context) {
            super(context);
        }

        @Override
        public void onChildStartedNativeGesture(View childView, MotionEvent ev) {
            gestures.add("started");
        }

        @Override
        public void onChildEndedNativeGesture(View childView, MotionEvent ev) {
            gestures.add("ended");
        }
    }

    @Before
    public void setUp() {
        J_2 context = new J_2(RuntimeEnvironment.getApplication());
        layout = new NestedSwipeRefreshLayout(context);
        layout.addView(new View(context));
        // Without a RootView ancestor the layout has no one to report to, and the expected
        // "started" and "ended" entries would never appear.
        new Root(context).addView(layout);
    }

    /**
     * Event time and down time are both 0 and meta state is 0; only the action and position vary
     * between calls.
     */
    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** A sideways drag past the slop is left to the child for the rest of the gesture; a pull down is taken. */
    @Test
    public void sidewaysDragGoesToChild() {
        int slop = layout.touchSlop;
        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50)));
        // Moving one pixel past the slop sideways from (50,50) hands the gesture to the child, so
        // the later move 3 × slop straight down is not intercepted either.
        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 51 + slop, 50)));
        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 50 + 3 * slop)));
        assertTrue(gestures.isEmpty());

        // A fresh ACTION_DOWN starts a new gesture and drops the sideways decision.
        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50)));
        assertTrue(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 51 + slop)));
        // UP is delivered twice, yet the list holds exactly one "ended": a second UP after the
        // gesture has ended reports nothing.
        layout.onTouchEvent(event(MotionEvent.ACTION_UP, 50, 60));
        layout.onTouchEvent(event(MotionEvent.ACTION_UP, 50, 60));
        assertEquals(List.of("started", "ended"), gestures);
    }

    /** Refreshing and the offset set before the first layout are applied by it, the offset first. */
    @Test
    public void refreshingAndOffsetReplayedAtFirstLayout() {
        // The value is read before any layout to show that setProgressViewOffset alone leaves n0
        // unchanged.
        int start = layout.n0;
        layout.setProgressViewOffset(10f);
        layout.setRefreshing(true);
        // setRefreshing(true) before the first layout leaves Q false.
        assertFalse(layout.Q);
        assertEquals(start, layout.n0);

        // Exact 200 × 300 px measure and layout form the first layout pass, which applies the
        // calls made earlier.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 300);
        assertTrue(layout.Q);
        // At xhdpi: 10 dp is 20 px, 74 dp is 148 px, and the circle is 80 px across.
        assertEquals(20 - 80, layout.n0);
        assertEquals(148 - 80, layout.o0);
        assertTrue(layout.x0);
        // After the first layout, setRefreshing(false) takes effect at once.
        layout.setRefreshing(false);
        assertFalse(layout.Q);
    }
}
