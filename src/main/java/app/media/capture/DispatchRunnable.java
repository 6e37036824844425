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
    public final int versionGuard;
    /** Second int argument: the value, the view tag, or the new {@code h} value, by kind. */
    public final int scaleMultiplier;
    /** Object this runnable acts on. */
    public final Object host;

    /**
     * kind is the last argument, after the two int arguments.
     */
    public DispatchRunnable(final Object host, final int versionGuard, final int scaleMultiplier, final int kind) {
        this.kind = kind;
        this.host = host;
        this.versionGuard = versionGuard;
        this.scaleMultiplier = scaleMultiplier;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Store the value for the key; start listening for UI manager events if the key is awaited
                ((ViewSnapshotter) this.host).valuesByTag.put(versionGuard, scaleMultiplier);
                // Setting listening before the listener is added means the listener is registered
                // only once, however many values arrive.
                if (((ViewSnapshotter) this.host).requestsByTag.containsKey(versionGuard) && !((ViewSnapshotter) this.host).listening) {
                    ((ViewSnapshotter) this.host).listening = true;
                    ((ViewSnapshotter) this.host).uiManager.addUIManagerEventListener(((ViewSnapshotter) this.host));
                }
                return;
            }
            case 1: {
                // Resolve surface and tag to a view; on 26+ with a window, try PixelCopy.
                // Falls back to drawing the view in software when no window is available
                // or PixelCopy rejects the request.
                final F2.k_2 capturePair = ((ViewSnapshotter) this.host).surfaceRegistry.a(versionGuard);
                // If the surface is unknown or it does not hold the tag, nothing is captured and
                // no snapshot is delivered.
                if (capturePair != null && capturePair.e(scaleMultiplier)) {
                    final View hitChild = capturePair.d(scaleMultiplier);
                    // A view with zero width or height produces no snapshot at all.
                    if (hitChild.getWidth() > 0 && hitChild.getHeight() > 0) {
                        if (android.os.Build.VERSION.SDK_INT >= 26) {
                            final Activity captureActivity;
                            final Context viewContext = hitChild.getContext();
                            final ReactContext rctx = (viewContext instanceof ReactContext) ? ((ReactContext) viewContext) : null;
                            captureActivity = (rctx != null) ? rctx.getCurrentActivity() : null;
                            final Window captureWindow = (captureActivity != null) ? captureActivity.getWindow() : null;
                            if (captureWindow != null) {
                                // Clip the view's rect in the window to the decor view's bounds
                                final int wLoc[] = new int[2];
                                hitChild.getLocationInWindow(wLoc);
                                final int viewWidth = hitChild.getWidth();
                                final int viewHeight = hitChild.getHeight();
                                // For a view at (-20, 100) that is 200 wide, the clip gives left
                                // 0, so insetLeft is 20.
                                final Rect performCaptureRaw = new Rect(wLoc[0], wLoc[1], wLoc[0] + viewWidth, wLoc[1] + viewHeight);
                                final Rect decorRect = new Rect(0, 0, captureWindow.getDecorView().getWidth(), captureWindow.getDecorView().getHeight());
                                final Rect srcRect = new Rect(
                                    (performCaptureRaw.left < decorRect.left) ? decorRect.left : performCaptureRaw.left,
                                    (performCaptureRaw.top < decorRect.top) ? decorRect.top : performCaptureRaw.top,
                                    (performCaptureRaw.right > decorRect.right) ? decorRect.right : performCaptureRaw.right,
                                    (performCaptureRaw.bottom > decorRect.bottom) ? decorRect.bottom : performCaptureRaw.bottom
                                );
                                // A view lying entirely outside the window gives an empty rect,
                                // and no fallback runs.
                                if (!srcRect.isEmpty()) {
                                    // The staging bitmap has the clipped size; the listener gets
                                    // the full view size and the insets so the pixels can be
                                    // placed.
                                    final Bitmap staging = Bitmap.createBitmap(srcRect.width(), srcRect.height(), Bitmap.Config.ARGB_8888);
                                    final int insetLeft = srcRect.left - performCaptureRaw.left;
                                    final int insetTop  = srcRect.top  - performCaptureRaw.top;
                                    try {
                                        android.view.PixelCopy.request(captureWindow, srcRect, staging,
                                            new PixelCopyListener(viewWidth, viewHeight, staging, insetLeft, insetTop, (ViewSnapshotter) this.host, this.scaleMultiplier, hitChild),
                                            ((ViewSnapshotter) this.host).copyHandler);
                                    } catch (IllegalArgumentException illegalArg) {
                                        // If the request is rejected, the staging bitmap is
                                        // recycled before the software drawing.
                                        staging.recycle();
                                        final Bitmap fallback = V4.b_2.a(hitChild);
                                        if (fallback != null) {
                                            ((ViewSnapshotter) this.host).onSnapshot(scaleMultiplier, fallback);
                                        }
                                    }
                                }
                            } else {
                                // No window reachable: draw the view in software
                                final Bitmap fallback = V4.b_2.a(hitChild);
                                if (fallback != null) {
                                    ((ViewSnapshotter) this.host).onSnapshot(scaleMultiplier, fallback);
                                }
                            }
                        } else {
                            final Bitmap bitmap = V4.b_2.a(hitChild);
                            if (bitmap != null) {
                                ((ViewSnapshotter) this.host).onSnapshot(scaleMultiplier, bitmap);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Update i and h on the host and call f() if either changed
                boolean dataPointsChanged = false;
                // Both fields are updated before f() runs, and f() runs only if at least one of
                // them changed.
                if (((J.o_2) this.host).i != versionGuard) {
                    ((J.o_2) this.host).i = versionGuard;
                    dataPointsChanged = true;
                }
                if (((J.o_2) this.host).h != scaleMultiplier) {
                    ((J.o_2) this.host).h = scaleMultiplier;
                    dataPointsChanged = true;
                }
                if (dataPointsChanged) {
                    ((J.o_2) this.host).f();
                }
                return;
            }
        }
    }
}
