// Stand-in for the HTTP client's Request: URL, method, headers, body and tags of one call.
package core;

import http.HeaderList;
import http.RequestPayload;
import http.WebUrl;

import java.util.Map;

public final class WebRequest {
    public final WebUrl url;
    public final String method;
    public final HeaderList headers;
    public final RequestPayload body;
    public final Map tags;

    public WebRequest(WebUrl url, String method, HeaderList headers, RequestPayload body, Map tags) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }
}
