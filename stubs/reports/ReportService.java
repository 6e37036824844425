// Stand-in for a Play services reporting service proxy.
package reports;

import android.os.IBinder;

import binder.BaseProxy;

public final class ReportService extends BaseProxy {

    public ReportService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
