// Stand-in for the support library's ContentInfo compat builder interface.
package contentinfo;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {

    void setFlagsValue(int flags);

    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    ContentPayload build();
}
