// Stand-in for the camera library's TorchFlashRequiredFor3aUpdateQuirk: the camera characteristics it was found for.
package androidx.camera.camera2.internal.compat.quirk;

import cameracompat.CharacteristicsCompat;

public final class TorchFlashRequiredFor3aUpdateQuirk {

    public final CharacteristicsCompat a;

    public TorchFlashRequiredFor3aUpdateQuirk(CharacteristicsCompat characteristics) {
        this.a = characteristics;
    }
}
