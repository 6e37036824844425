/*
 * Checks how UrlOrigin.originOf turns a socket or web URL into an origin header value, and the
 * message it gives when the URL cannot be parsed.
 */
package app.origin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlOriginTest {

    /** The origin header keeps host and explicit port and maps ws to http, wss to https. */
    @Test
    public void originOfWebSocketUrls() {
        // Path and query are dropped, ws becomes http and wss becomes https, and an explicit port
        // is kept, even 443 on https.
        assertEquals("http://h:8080", UrlOrigin.originOf(null, "ws://h:8080/x"));
        assertEquals("https://h", UrlOrigin.originOf(null, "wss://h"));
        assertEquals("https://h:443", UrlOrigin.originOf(null, "https://h:443/a?b"));
    }

    @Test
    public void refusesUnparsableUrl() {
        // The space inside the host makes the URL unparsable, and the whole URL is echoed in the
        // message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> UrlOrigin.originOf(null, "ws://h x/"));
        assertEquals("Unable to set ws://h x/ as default origin header", e.getMessage());
    }
}
