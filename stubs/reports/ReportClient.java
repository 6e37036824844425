// Stand-in for a Play services reporting client.
package reports;

import android.content.Context;
import android.os.Looper;

import calls.ConnectionListener;

import support.ClientConfig;

public abstract class ReportClient extends com.google.android.gms.common.internal.a_2 {

    public ReportClient(Context context, Looper looper, int serviceId, ClientConfig settings, ConnectionListener callbacks,
            ConnectionListener failedListener) {
        super(context, looper, serviceId, settings, callbacks, failedListener);
    }
}
