// Stand-in for the camera library's image-to-packet stage of the still-capture processing node.
package utils;

public final class PacketOperation {
}
