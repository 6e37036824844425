// Stand-in for CameraX's CameraRepository (minified): under lock P, the cameras by id (Q), those being
// released (R), the deinit future (S) and its completer (T).
package I1;

import java.util.HashSet;
import java.util.LinkedHashMap;

public final class b_2 {
    public final Object P = new Object();
    public final LinkedHashMap<String, z.G_2> Q = new LinkedHashMap<>();
    public final HashSet<z.G_2> R = new HashSet<>();
    public J4.a_2 S;
    public i0.i_2 T;
}
