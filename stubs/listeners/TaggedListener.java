// Stand-in for the camera library's listener lambdas bound to a preview (kind 3 transformation, 4 surface not in use); the camera that calls them is not rebuilt.
package listeners;

import androidx.lifecycle.TargetAdapter;

public final class TaggedListener {

    public TaggedListener(TargetAdapter owner, Object first, Object second, int kind) {
    }
}
