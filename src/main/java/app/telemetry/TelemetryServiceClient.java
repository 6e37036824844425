/*
 * Connects to the client telemetry service over a binder. The constructor passes the context,
 * looper, settings and both listeners to the superclass and keeps the TelemetryOptions. The
 * overrides supply the interface descriptor, the start action, the feature list and a Bundle built
 * from those options. When a binder arrives, m reuses an in-process TelemetryServiceProxy if
 * queryLocalInterface returns one, and otherwise wraps the binder in a new proxy.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import calls.ConnectionListener;

import featurelists.TelemetryFeatures;

import features.Feature;

import support.ClientConfig;

import telemetrydata.TelemetryOptions;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.a_2 {

    /**
     * Only o() reads this field, and o() needs it to be non-null.
     */
    public final TelemetryOptions apiOptions;

    public TelemetryServiceClient(
            Context context,
            Looper looper,
            ClientConfig clientSettings,
            TelemetryOptions apiOptions,
            ConnectionListener callbacks,
            ConnectionListener failedListener) {
        super(context, looper, 270, clientSettings, callbacks, failedListener);
        this.apiOptions = apiOptions;
    }

    @Override
    public int e() {
        return 203400000;
    }

    @Override
    public IInterface m(IBinder binder) {
        // A null binder gives null instead of a proxy.
        if (binder == null) {
            return null;
        }
        // Use the local interface when the service lives in this process, else wrap the binder.
        IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (local instanceof TelemetryServiceProxy) {
            return local;
        }
        return new TelemetryServiceProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 2);
    }

    @Override
    public Feature[] n() {
        return TelemetryFeatures.ALL; // Features needed to access the Telemetry Api.
    }

    @Override
    public Bundle o() {
        TelemetryOptions apiOptions = this.apiOptions;
        // getClass() throws NullPointerException on null options, so o() fails at once instead of
        // returning a bundle.
        apiOptions.getClass();
        Bundle bundle = new Bundle();
        String api = apiOptions.api;
        // Without an api string the bundle stays empty, and no null entry is stored.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public String q() {
        // This must match the descriptor string that m passes to queryLocalInterface and to the
        // proxy.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public String r() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public boolean s() {
        return true;
    }
}
