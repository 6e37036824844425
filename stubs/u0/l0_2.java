// Stand-in for androidx.core's WindowInsetsCompat (minified) over the platform insets: a is its impl
// (f = getInsets by type mask), b is CONSUMED.
package u0;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class l0_2 {
    public static final l0_2 b = new l0_2(WindowInsets.CONSUMED);
    public final Impl a;

    public l0_2(WindowInsets insets) {
        a = new Impl(insets);
    }

    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public n0.c_2 f(int typeMask) {
            Insets i = insets.getInsets(typeMask);
            return new n0.c_2(i.left, i.top, i.right, i.bottom);
        }
    }
}
