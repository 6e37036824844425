// Stand-in for a React Native text view (minified).
package K3;

import android.content.Context;
import android.widget.TextView;

public class f_2 extends TextView {

    public f_2(Context context) {
        super(context);
    }
}
