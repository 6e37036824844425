// Stand-in for a React Native text view (minified).
package M3;

import android.content.Context;
import android.widget.TextView;

public class g extends TextView {

    public g(Context context) {
        super(context);
    }
}
