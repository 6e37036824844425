// Stand-in for the camera library's JPEG-to-disk stage of the still-capture processing node.
package utils;

public final class SaveOperation {
}
