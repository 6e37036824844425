// Stand-in for the support library's ContentInfo extras helper.
package contentinfo;

import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentExtras {

    private ContentExtras() {
    }

    public static void put(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
