// Stand-in for CameraX's ImageProxy (minified): a camera image, not rebuilt here.
package x;

import android.media.Image;

public interface Y_2 {

    /** getImage. */
    Image J();
}
