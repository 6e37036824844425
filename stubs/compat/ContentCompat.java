// Stand-in for the support library's ContentInfo compat implementation interface.
package compat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentCompat {

    int getFlags();

    ContentInfo getContentInfo();

    int getSource();

    ClipData getClip();
}
