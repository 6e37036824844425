// Stand-in for the Play services status callback binder handed to a service; the service side is not rebuilt.
package reports;

import android.os.Binder;

import taskapi.CompletionSource;

public final class ReportCallback extends Binder {

    public final CompletionSource source;

    public ReportCallback(CompletionSource source, int kind) {
        this.source = source;
    }
}
