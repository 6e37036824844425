// Stand-in for the camera library's ExtraSupportedSurfaceCombinationsQuirk (a type looked up in the quirk list).
package androidx.camera.camera2.internal.compat.quirk;

public final class ExtraSupportedSurfaceCombinationsQuirk {
}
