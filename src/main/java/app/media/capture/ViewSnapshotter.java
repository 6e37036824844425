/*
 * A snapshot bitmap reaches at most one callback, because onSnapshot takes the callback out of
 * requestsByTag before calling it. A bitmap for a tag with no waiting request is ignored.
 */
package app.media.capture;

import android.graphics.Bitmap;
import android.os.Handler;

import com.facebook.react.bridge.UIManager;
import com.facebook.react.bridge.UIManagerListener;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Snapshots of mounted views: requests wait under their view tag until {@link #onSnapshot} hands them
 * the finished bitmap.
 */
public final class ViewSnapshotter implements UIManagerListener {
    /** Values reported by tag. */
    public final HashMap<Integer, Integer> valuesByTag = new HashMap<>();
    /** Pending snapshot requests by view tag. */
    public final HashMap<Integer, Consumer<Bitmap>> requestsByTag = new HashMap<>();
    /** Set once this snapshotter listens to the UI manager. */
    public boolean listening;
    public final UIManager uiManager;
    /** The mounted surfaces by id. */
    public final F2.h_2 surfaceRegistry;
    /** Handler that PixelCopy reports on. */
    public final Handler copyHandler;

    /**
     * Only stores its collaborators; listening stays false and both maps start empty.
     */
    public ViewSnapshotter(final UIManager uiManager, final F2.h_2 surfaceRegistry, final Handler copyHandler) {
        this.uiManager = uiManager;
        this.surfaceRegistry = surfaceRegistry;
        this.copyHandler = copyHandler;
    }

    /** Hands the snapshot to the request waiting on the tag, which then stops waiting. */
    public void onSnapshot(final int tag, final Bitmap snapshot) {
        // A second snapshot for the same tag finds nothing and does nothing.
        final Consumer<Bitmap> request = requestsByTag.remove(tag);
        if (request != null) {
            request.accept(snapshot);
        }
    }
}
