// Stand-in for CameraX's image-writer forwarder (minified): lock (a), closed flag (d), timestamp
// override (g, h: -1 for none) and the ImageWriter queued images go to (b).
package Q;

import android.media.ImageWriter;

public final class b_2 {
    public final Object a = new Object();
    public boolean d;
    public boolean g;
    public long h = -1L;
    public ImageWriter b;
}
