// Stand-in for the HTTP client's HttpUrl.Builder: parses an http or https URL, relative to a base when given.
package http;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public final class UrlParser {
    private WebUrl parsed;

    public UrlParser parse(WebUrl base, String input) {
        URI uri;
        try {
            // java.net.URI throws on unescaped characters such as spaces, which the HTTP client's
            // builder percent-encodes instead.
            uri = base == null ? new URI(input.trim()) : new URI(base.toString()).resolve(new URI(input.trim()));
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid URL: " + input, e);
        }
        String scheme = uri.getScheme() == null ? null : uri.getScheme().toLowerCase(Locale.ROOT);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + uri.getScheme() + "'");
        }
        String host = uri.getHost();
        if (host == null || host.isEmpty()) {
            throw new IllegalArgumentException("Invalid URL host: " + input);
        }
        int port = uri.getPort() != -1 ? uri.getPort() : scheme.equals("http") ? 80 : 443;
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        parsed = new WebUrl(scheme, host.toLowerCase(Locale.ROOT), port, path, uri.getRawQuery(), uri.getRawFragment());
        return this;
    }

    public WebUrl build() {
        if (parsed == null) {
            throw new IllegalStateException("scheme == null");
        }
        return parsed;
    }
}
