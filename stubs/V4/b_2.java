// Stand-in for a software view snapshot (minified): draws the view into a bitmap of its size, or null
// for a view without one.
package V4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class b_2 {

    private b_2() {
    }

    public static Bitmap a(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
