// Stand-in for CameraX's AudioSource (minified): a is the executor its work runs on.
package V;

import java.util.concurrent.Executor;

public final class c_2 {
    public Executor a;
}
