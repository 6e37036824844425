// Stand-in for the support library's ContentInfo compat: it wraps its implementation.
package contentinfo;

import compat.ContentCompat;

public final class ContentPayload {

    public final ContentCompat compat;

    public ContentPayload(ContentCompat compat) {
        this.compat = compat;
    }
}
