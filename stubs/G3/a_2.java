// Stand-in for React Native's safe-area view (minified): its state wrapper (P, null before the state
// arrives) and context (O).
package G3;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.I_2;
import com.facebook.react.uimanager.J_2;

public class a_2 extends FrameLayout {
    public I_2 P;
    public final J_2 O;

    public a_2(J_2 context) {
        super(context);
        O = context;
    }
}
