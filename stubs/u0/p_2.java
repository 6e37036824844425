// Stand-in for androidx.core's OnApplyWindowInsetsListener (minified).
package u0;

import android.view.View;

public interface p_2 {

    l0_2 c(View view, l0_2 insets);
}
