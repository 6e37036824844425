// Stand-in for the HTTP client's HttpUrl: a parsed http or https URL.
package http;

public final class WebUrl {
    public final String scheme;
    public final String host;
    public final int port;
    public final String path;
    public final String query;
    public final String fragment;

    public WebUrl(String scheme, String host, int port, String path, String query, String fragment) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
        this.query = query;
        this.fragment = fragment;
    }

    /** The URL text, with the port only when it is not the scheme's default. */
    @Override
    public String toString() {
        boolean defaultPort = port == (scheme.equals("http") ? 80 : 443);
        return scheme + "://" + host + (defaultPort ? "" : ":" + port) + path
                + (query == null ? "" : "?" + query) + (fragment == null ? "" : "#" + fragment);
    }
}
