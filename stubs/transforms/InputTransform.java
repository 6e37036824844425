// Stand-in for the camera library's input-to-packet stage of the still-capture processing node.
package transforms;

public final class InputTransform {
}
