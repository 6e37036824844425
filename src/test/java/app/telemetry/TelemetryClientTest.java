/*
 * Tests the client telemetry path from the public client down to the binder. sendTelemetryData
 * queues an ApiCall in the client's pending map, paired with its completion source. The test then
 * runs that call against a service client connected over a recording binder, as a live connection
 * would, and reads what reached the parcel. Two more tests cover the service client's extras
 * bundle, and how m turns an IBinder into a proxy or reuses a local interface.
 */
package app.telemetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import apiclient.ApiOptions;
import apiclient.ApiSettings;

import calls.ApiCall;

import featurelists.TelemetryFeatures;

import features.Feature;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pool.Binders;
import pool.TypedHolder;

import support.ClientConfig;

import taskapi.CompletionSource;

import tasks.TaskImpl;

import telemetrydata.TelemetryData;
import telemetrydata.TelemetryOptions;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {

    /**
     * The interface descriptor that the proxy is built with and that a local binder is registered
     * under.
     */
    private static final String SERVICE = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a service client on the main looper; a non-null api ends up in its extras bundle.
     */
    private TelemetryServiceClient client(String api) {
        return new TelemetryServiceClient(app, Looper.getMainLooper(), new ClientConfig(), new TelemetryOptions(api), null, null);
    }

    @Test
    public void sendTelemetryDataSubmitsACallThatSendsTheDataOneWay() {
        // The recording binder reads two ints from each transaction's data and keeps them in read,
        // together with the transaction code and flags.
        Binders.Recording binder = new Binders.Recording(SERVICE, p -> List.of(p.readInt(), p.readInt()));
        TelemetryServiceClient service = Binders.connect(app, binder, () -> client(null));
        ClientTelemetryClient telemetry = new ClientTelemetryClient(app, ClientTelemetryClient.API, new ApiOptions(), new ApiSettings());
        TelemetryData data = new TelemetryData(7);
        TaskImpl task = (TaskImpl) telemetry.sendTelemetryData(data);
        Map.Entry<ApiCall, CompletionSource> submitted = telemetry.pending.entrySet().iterator().next();
        ApiCall call = submitted.getKey();
        assertEquals(0, call.methodId);
        assertArrayEquals(new Feature[] {TelemetryFeatures.FEATURE}, call.features);
        assertFalse(call.autoResolve);
        // The execution holds this very data object, so the value 7 given to it is what later
        // appears in the parcel.
        assertSame(data, ((TypedHolder) call.execution).target);
        assertFalse(task.complete);
        // Once Play services has connected the client, it runs the call with the task's source.
        call.execution.accept(service, submitted.getValue());
        // The transaction uses code 1 and is one-way; its data holds an int 1 followed by the
        // data's value 7.
        assertEquals(1, binder.code);
        assertEquals(IBinder.FLAG_ONEWAY, binder.flags);
        assertEquals(List.of(1, 7), binder.read);
        // A one-way call has no reply to wait for, so the task is already complete when accept
        // returns.
        assertTrue(task.complete);
    }

    @Test
    public void serviceClientExtrasHoldTheApiOnlyWhenSet() {
        // Without an api, the key is left out entirely rather than stored as null.
        assertFalse(client(null).o().containsKey("api"));
        assertEquals("wallet", client("wallet").o().getString("api"));
    }

    @Test
    public void proxyWrapsTheBinderOrReusesTheLocalOne() {
        TelemetryServiceClient client = client(null);
        // A null binder gives a null interface.
        assertNull(client.m(null));
        Binder remote = new Binder();
        // A binder with no local interface is wrapped in a new proxy that keeps both the binder
        // and the descriptor.
        TelemetryServiceProxy proxy = (TelemetryServiceProxy) client.m(remote);
        assertSame(remote, proxy.asBinder());
        assertEquals(SERVICE, proxy.descriptor);
        // When an interface is attached under the same descriptor, m returns that object instead
        // of wrapping the binder.
        Binder local = new Binder();
        TelemetryServiceProxy inProcess = new TelemetryServiceProxy(local, SERVICE, 2);
        local.attachInterface(inProcess, SERVICE);
        assertSame(inProcess, client.m(local));
    }
}
