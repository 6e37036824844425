/*
 * Adds no behavior of its own; construction hands the remote binder and descriptor straight to
 * BaseProxy.
 */
package app.telemetry;

import android.os.IBinder;

import binder.BaseProxy;

/** Proxy for the client telemetry service: calls go to the wrapped binder under the service's descriptor. */
public final class TelemetryServiceProxy extends BaseProxy {

    public TelemetryServiceProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
    }
}
