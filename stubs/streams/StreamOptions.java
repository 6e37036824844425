// Stand-in for the camera library's Config: implementation options attached to a stream.
package streams;

public interface StreamOptions {
}
