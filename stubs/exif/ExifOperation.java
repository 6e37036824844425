// Stand-in for the camera library's EXIF update stage of the still-capture processing node.
package exif;

public final class ExifOperation {
}
