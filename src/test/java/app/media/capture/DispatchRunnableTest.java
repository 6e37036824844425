/*
 * Runs DispatchRunnable against a real ViewSnapshotter whose surface registry, listener sink and
 * result handler all belong to the test. A view is mounted as tag 7 in surface 1, with a pending
 * request for tag 7 that collects bitmaps. The runnable is then run with different surface, tag
 * and kind arguments to show which path snapshots the view, which records values and subscribes to
 * UI events, and which asks a host to redraw. The copy thread's looper is paused, so results
 * posted to it appear only after the test idles it.
 */
package app.media.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UIManagerListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * Collects every bitmap delivered to the tag-7 request; its size tells how many snapshots were
     * reported.
     */
    private final List<Bitmap> snapshots = new ArrayList<>();
    /**
     * Receives each listener the snapshotter registers, so a test can count how many times it
     * subscribed.
     */
    private final List<UIManagerListener> uiListeners = new ArrayList<>();
    private final F2.h_2 surfaces = new F2.h_2();
    /**
     * Its handler is given to the snapshotter, so copy results are posted to this thread rather
     * than delivered inline.
     */
    private final HandlerThread copyThread = new HandlerThread("copy");
    private ViewSnapshotter snapshotter;

    @Before
    public void setUp() {
        copyThread.start();
        // Pausing keeps posted results queued until a test idles this looper, which lets a test
        // check that nothing arrived synchronously.
        shadowOf(copyThread.getLooper()).pause();
        snapshotter = new ViewSnapshotter(uiListeners::add, surfaces, new Handler(copyThread.getLooper()));
        // Tag 7 is the only pending request, so a snapshot for any other tag has nowhere to go.
        snapshotter.requestsByTag.put(7, snapshots::add);
    }

    @After
    public void tearDown() {
        // Quits the looper so the thread started in setUp ends with each test.
        copyThread.quit();
    }

    /**
     * Registers the view as tag 7 in surface 1, the pair the runnables below address; the context
     * passed in decides whether the view ever reaches a window.
     */
    private View mount(Context context) {
        View view = new View(context);
        F2.k_2 surface = new F2.k_2();
        surface.views.put(7, view);
        surfaces.surfaces.put(1, surface);
        return view;
    }

    /** A view in the activity's window, partly off its left edge, is copied at its full size. */
    @Test
    public void snapshotThroughPixelCopy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactContext context = new ReactContext(activity);
        context.onHostResume(activity);
        View view = mount(context);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(120, 80));
        // Shifting the view 20 pixels left puts part of it outside the root, yet the expected
        // bitmap stays 120 by 80.
        view.setTranslationX(-20);
        activity.setContentView(root);
        // Draining the main looper lets layout give the view its 120 by 80 bounds before the
        // snapshot is taken.
        shadowOf(Looper.getMainLooper()).idle();

        // For kind 1 the second and third arguments are the surface and the tag, so this run
        // addresses the mounted view.
        new DispatchRunnable(snapshotter, 1, 7, 1).run();
        // The copy reports on the snapshotter's handler, not at once as the software draw does.
        assertTrue(snapshots.isEmpty());
        shadowOf(copyThread.getLooper()).idle();
        assertEquals(1, snapshots.size());
        assertEquals(120, snapshots.get(0).getWidth());
        assertEquals(80, snapshots.get(0).getHeight());
        // Delivering a snapshot removes its request, so each tag is answered once.
        assertTrue(snapshotter.requestsByTag.isEmpty());
    }

    /** Without a window the view is drawn in software; an empty view, surface or tag gives nothing. */
    @Test
    public void softwareDrawWithoutWindow() {
        // A context built on the application has no activity window, so only the software draw
        // path is available.
        View view = mount(new ReactContext(RuntimeEnvironment.getApplication()));
        // The view has not been laid out yet and has zero size, so this run produces nothing.
        new DispatchRunnable(snapshotter, 1, 7, 1).run();
        // Surface 2 and tag 8 are not registered, so these two runs find no view.
        new DispatchRunnable(snapshotter, 2, 7, 1).run();
        new DispatchRunnable(snapshotter, 1, 8, 1).run();
        assertTrue(snapshots.isEmpty());
        // Once the view has 30 by 40 bounds, the software draw returns a bitmap of that size at
        // once, without idling the copy looper.
        view.layout(0, 0, 30, 40);
        new DispatchRunnable(snapshotter, 1, 7, 1).run();
        assertEquals(1, snapshots.size());
        assertEquals(30, snapshots.get(0).getWidth());
        assertEquals(40, snapshots.get(0).getHeight());
    }

    /** Kind 0 keeps each value and starts listening once, for an awaited key; the default kind redraws on a change. */
    @Test
    public void valuesAndRedraws() {
        // With kind 0 the second argument is the key and the third the value; key 3 has no pending
        // request, so it is stored without subscribing.
        new DispatchRunnable(snapshotter, 3, 30, 0).run();
        assertEquals(30, (int) snapshotter.valuesByTag.get(3));
        assertTrue(uiListeners.isEmpty());
        // Key 7 has a pending request, so the first value subscribes the snapshotter and the
        // second only overwrites the stored value, leaving one listener.
        new DispatchRunnable(snapshotter, 7, 70, 0).run();
        new DispatchRunnable(snapshotter, 7, 71, 0).run();
        assertEquals(List.of(snapshotter), uiListeners);
        assertEquals(71, (int) snapshotter.valuesByTag.get(7));

        int[] redraws = {0};
        // The host counts calls to f, which is what a kind-2 run triggers when it redraws.
        J.o_2 host = new J.o_2() {
            @Override
            public void f() {
                redraws[0]++;
            }
        };
        // Only a run whose pair differs from the stored one redraws: (4,0) and the first (4,9) do,
        // while (0,0) and the repeated (4,9) do not, which gives 2.
        new DispatchRunnable(host, 0, 0, 2).run();
        new DispatchRunnable(host, 4, 0, 2).run();
        new DispatchRunnable(host, 4, 9, 2).run();
        new DispatchRunnable(host, 4, 9, 2).run();
        assertEquals(2, redraws[0]);
        assertEquals(4, host.i);
        assertEquals(9, host.h);
    }
}
