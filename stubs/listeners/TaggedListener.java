// Stand-in for the camera library's listener lambdas bound to a preview (kind 3 transformation, 4 surface not in use).
package listeners;

import androidx.lifecycle.F_2;

public final class TaggedListener {

    public final F_2 owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public TaggedListener(F_2 owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}
