// Stand-in for the Play services API client: submitted calls wait for a connected client, which is not rebuilt.
package apiclient;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import api.ApiDescriptor;

import calls.ApiCall;

import taskapi.CompletionSource;

import tasks.TaskResult;

public class ApiClient {

    /** Each submitted call with the source that completes its task once the call has run. */
    public final Map<ApiCall, CompletionSource> pending = new LinkedHashMap<>();

    public ApiClient(Context context, ApiDescriptor api, ApiOptions options, ApiSettings settings) {
    }

    public TaskResult submit(int method, ApiCall call) {
        CompletionSource source = new CompletionSource();
        // Calls are only queued here, unlike Play services, which runs them once connected.
        pending.put(call, source);
        return source.task;
    }
}
