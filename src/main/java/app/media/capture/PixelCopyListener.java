package app.media.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.PixelCopy;
import android.view.View;

/**
 * PixelCopy completion listener.
 *
 * <p>On success, draws the copied staging bitmap at the given offset into a bitmap of the requested
 * width/height and hands the result to {@code owner.onSnapshot(requestTag, captured)}. On any other
 * copy result the staging bitmap is released and the call falls back to
 * {@code V4.b_2.a(sourceView)}.
 */
public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final int width;
    public final int height;
    public final Bitmap sourceBitmap;
    public final int offsetX;
    public final int offsetY;
    public final ViewSnapshotter owner;
    public final int requestTag;
    public final View sourceView;

    public PixelCopyListener(int width, int height, Bitmap sourceBitmap, int offsetX, int offsetY, ViewSnapshotter owner, int requestTag, View sourceView) {
        this.width = width;
        this.height = height;
        this.sourceBitmap = sourceBitmap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.owner = owner;
        this.requestTag = requestTag;
        this.sourceView = sourceView;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        Bitmap staging = sourceBitmap;
        ViewSnapshotter owner = this.owner;
        int tag = requestTag;
        // 0 is PixelCopy.SUCCESS; any other result drops the staging bitmap and draws the view in
        // software.
        if (copyResult != PixelCopy.SUCCESS) {
            staging.recycle();
            Bitmap fallback = V4.b_2.a(sourceView);
            if (fallback != null) {
                owner.onSnapshot(tag, fallback);
            }
        } else {
            // The output has the full view size; areas clipped away during the copy stay
            // transparent.
            Bitmap captured = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captured);
            canvas.drawBitmap(staging, offsetX, offsetY, null);
            // The staging bitmap is recycled once drawn and is never reused.
            staging.recycle();
            owner.onSnapshot(tag, captured);
        }
    }

}
