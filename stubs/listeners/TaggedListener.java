// Stand-in for the camera library's listener lambdas bound to a preview (kind 3 transformation, 4 surface not in use); the camera that calls them is not rebuilt.
package listeners;

import androidx.lifecycle.F_2;

public final class TaggedListener {

    public TaggedListener(F_2 owner, Object first, Object second, int kind) {
    }
}
