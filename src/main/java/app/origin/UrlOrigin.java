/*
 * Reduces a URL to a scheme, host and optional port, mapping ws and http to http and wss and https
 * to https.
 */
package app.origin;

import java.net.URI;
import java.net.URISyntaxException;

public final class UrlOrigin {
    public static final String originOf(UrlOrigin origin, String url) {
        boolean noPort = true;
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String portSuffix = "";
            String originScheme = (scheme != null && (scheme.equals("ws") || scheme.equals("http"))) ? "http" : (scheme == null || !(scheme.equals("wss") || scheme.equals("https"))) ? "" : "https";
            int port = uri.getPort();
            if (port != -1) {
                noPort = false;
            }
            if (!noPort) {
                portSuffix = ":" + uri.getPort();
            }
            return originScheme + "://" + uri.getHost() + portSuffix;
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Unable to set " + url + " as default origin header");
        }
    }
}
