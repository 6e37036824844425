// Stand-in for the camera library's bitmap-to-JPEG encoding stage of the still-capture processing node.
package encoding;

public final class EncodeOperation {
}
