// Stand-in for the support library's ContentInfo builder helpers (API 31).
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.view.ContentInfo;

public final class ContentInfoHelper {

    private ContentInfoHelper() {
    }

    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
