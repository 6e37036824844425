// Stand-in for the camera library's auto-exposure mode picker.
package capture;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;

import cameracompat.CharacteristicsCompat;

public final class ControlModes {

    private ControlModes() {
    }

    /** The preferred AE mode when the camera has it, else ON when it has that, else OFF. */
    public static int supportedAeMode(CharacteristicsCompat characteristics, int preferredMode) {
        int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        if (modes == null) {
            return CameraMetadata.CONTROL_AE_MODE_OFF;
        }
        boolean hasOn = false;
        for (int mode : modes) {
            if (mode == preferredMode) {
                return preferredMode;
            }
            hasOn |= mode == CameraMetadata.CONTROL_AE_MODE_ON;
        }
        return hasOn ? CameraMetadata.CONTROL_AE_MODE_ON : CameraMetadata.CONTROL_AE_MODE_OFF;
    }
}
