// Stand-in for the camera library's JPEG-to-image conversion stage of the still-capture processing node.
package conversions;

public final class ConversionOperation {

    public ConversionOperation(int kind) {
    }
}
