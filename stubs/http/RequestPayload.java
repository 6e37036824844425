// Stand-in for the HTTP client's RequestBody: the body a request carries.
package http;

/**
 * Empty and concrete, whereas the HTTP client's RequestBody is abstract.
 */
public class RequestPayload {
}
