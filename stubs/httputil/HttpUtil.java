// Stand-in for the HTTP client's internal Util class: its shared empty byte array.
package httputil;

public final class HttpUtil {
    public static final byte[] EMPTY_BYTES = new byte[0];
}
