package app.media.capture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.facebook.react.bridge.ReactContext;

/**
 * {@link Runnable} that runs one of three tasks on its host, selected by {@code kind}, with two
 * captured int arguments.
 */
public final class DispatchRunnable implements Runnable {
    /** Which task this runnable runs. */
    public final int kind;
    /** First int argument: the key, the surface id, or the new {@code i} value, by kind. */
    public final int firstArg;
    /** Second int argument: the value, the view tag, or the new {@code h} value, by kind. */
    public final int secondArg;
    /** Object this runnable acts on. */
    public final Object host;

    /**
     * kind is the last argument, after the two int arguments.
     */
    public DispatchRunnable(final Object host, final int firstArg, final int secondArg, final int kind) {
        this.kind = kind;
        this.host = host;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Store the value for the key; start listening for UI manager events if the key is awaited
                ((ViewSnapshotter) this.host).valuesByTag.put(firstArg, secondArg);
                // Setting listening before the listener is added means the listener is registered
                // only once, however many values arrive.
                if (((ViewSnapshotter) this.host).requestsByTag.containsKey(firstArg) && !((ViewSnapshotter) this.host).listening) {
                    ((ViewSnapshotter) this.host).listening = true;
                    ((ViewSnapshotter) this.host).uiManager.addUIManagerEventListener(((ViewSnapshotter) this.host));
                }
                return;
            }
            case 1: {
                // Resolve surface and tag to a view; on 26+ with a window, try PixelCopy.
                // Falls back to drawing the view in software when no window is available
                // or PixelCopy rejects the request.
                final F2.k_2 surfaceManager = ((ViewSnapshotter) this.host).surfaceRegistry.a(firstArg);
                // If the surface is unknown or it does not hold the tag, nothing is captured and
                // no snapshot is delivered.
                if (surfaceManager != null && surfaceManager.e(secondArg)) {
                    final View view = surfaceManager.d(secondArg);
                    // A view with zero width or height produces no snapshot at all.
                    if (view.getWidth() > 0 && view.getHeight() > 0) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            final Activity captureActivity;
                            final Context viewContext = view.getContext();
                            final ReactContext rctx = (viewContext instanceof ReactContext) ? ((ReactContext) viewContext) : null;
                            captureActivity = (rctx != null) ? rctx.getCurrentActivity() : null;
                            final Window captureWindow = (captureActivity != null) ? captureActivity.getWindow() : null;
                            if (captureWindow != null) {
                                // Clip the view's rect in the window to the decor view's bounds
                                final int wLoc[] = new int[2];
                                view.getLocationInWindow(wLoc);
                                final int viewWidth = view.getWidth();
                                final int viewHeight = view.getHeight();
                                // For a view at (-20, 100) that is 200 wide, the clip gives left
                                // 0, so insetLeft is 20.
                                final Rect viewRect = new Rect(wLoc[0], wLoc[1], wLoc[0] + viewWidth, wLoc[1] + viewHeight);
                                final Rect decorRect = new Rect(0, 0, captureWindow.getDecorView().getWidth(), captureWindow.getDecorView().getHeight());
                                final Rect srcRect = new Rect(
                                    (viewRect.left < decorRect.left) ? decorRect.left : viewRect.left,
                                    (viewRect.top < decorRect.top) ? decorRect.top : viewRect.top,
                                    (viewRect.right > decorRect.right) ? decorRect.right : viewRect.right,
                                    (viewRect.bottom > decorRect.bottom) ? decorRect.bottom : viewRect.bottom
                                );
                                // A view lying entirely outside the window gives an empty rect,
                                // and no fallback runs.
                                if (!srcRect.isEmpty()) {
                                    // The staging bitmap has the clipped size; the listener gets
                                    // the full view size and the insets so the pixels can be
                                    // placed.
                                    final Bitmap staging = Bitmap.createBitmap(srcRect.width(), srcRect.height(), Bitmap.Config.ARGB_8888);
                                    final int insetLeft = srcRect.left - viewRect.left;
                                    final int insetTop  = srcRect.top  - viewRect.top;
                                    try {
                                        android.view.PixelCopy.request(captureWindow, srcRect, staging,
                                            new PixelCopyListener(viewWidth, viewHeight, staging, insetLeft, insetTop, (ViewSnapshotter) this.host, this.secondArg, view),
                                            ((ViewSnapshotter) this.host).copyHandler);
                                    } catch (IllegalArgumentException illegalArg) {
                                        // If the request is rejected, the staging bitmap is
                                        // recycled before the software drawing.
                                        staging.recycle();
                                        final Bitmap fallback = V4.b_2.a(view);
                                        if (fallback != null) {
                                            ((ViewSnapshotter) this.host).onSnapshot(secondArg, fallback);
                                        }
                                    }
                                }
                            } else {
                                // No window reachable: draw the view in software
                                final Bitmap fallback = V4.b_2.a(view);
                                if (fallback != null) {
                                    ((ViewSnapshotter) this.host).onSnapshot(secondArg, fallback);
                                }
                            }
                        } else {
                            final Bitmap bitmap = V4.b_2.a(view);
                            if (bitmap != null) {
                                ((ViewSnapshotter) this.host).onSnapshot(secondArg, bitmap);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Update i and h on the host and call f() if either changed
                boolean changed = false;
                // Both fields are updated before f() runs, and f() runs only if at least one of
                // them changed.
                if (((J.o_2) this.host).i != firstArg) {
                    ((J.o_2) this.host).i = firstArg;
                    changed = true;
                }
                if (((J.o_2) this.host).h != secondArg) {
                    ((J.o_2) this.host).h = secondArg;
                    changed = true;
                }
                if (changed) {
                    ((J.o_2) this.host).f();
                }
                return;
            }
        }
    }
}
