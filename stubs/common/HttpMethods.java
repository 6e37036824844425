// Stand-in for the HTTP client's HttpMethod helper: which methods may carry a request body.
package common;

public final class HttpMethods {

    public static boolean permitsRequestBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }
}
