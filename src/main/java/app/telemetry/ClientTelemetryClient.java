/*
 * Sends telemetry data through the ApiClient base class. API is the shared descriptor that carries
 * this client's name, key and factory. sendTelemetryData packs a TelemetryData request into a
 * CallBuilder call, hands it to submit and returns the TaskResult that submit gives back.
 */
package app.telemetry;

import android.content.Context;

import api.ApiDescriptor;

import apiclient.ApiClient;
import apiclient.ApiOptions;
import apiclient.ApiSettings;

import calls.CallBuilder;

import factories.ClientFactory;

import featurelists.TelemetryFeatures;

import features.Feature;

import keys.ClientKey;

import pool.TypedHolder;

import tasks.TaskResult;

import telemetrydata.TelemetryData;

public final class ClientTelemetryClient extends ApiClient {

    public static final ApiDescriptor API = new ApiDescriptor(
            "ClientTelemetry.API",
            new ClientKey(2),
            new ClientFactory(11),
            20
    );

    public TaskResult sendTelemetryData(TelemetryData request) {
        CallBuilder builder = new CallBuilder();
        builder.methodId = 0;
        builder.features = new Feature[] {TelemetryFeatures.FEATURE};
        builder.autoResolve = false;
        // The request object itself goes into the holder; the builder's fields are set first, and
        // only build() turns them into the call.
        builder.execution = new TypedHolder(16, request);
        return submit(2, builder.build());
    }

    public ClientTelemetryClient(Context context, ApiDescriptor api, ApiOptions options, ApiSettings settings) {
        super(context, api, options, settings);
    }
}
