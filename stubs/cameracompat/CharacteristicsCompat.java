// Stand-in for the camera library's camera-characteristics wrapper.
package cameracompat;

import android.hardware.camera2.CameraCharacteristics;

public final class CharacteristicsCompat {

    private final CameraCharacteristics characteristics;

    public CharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        // Reads the characteristics every call, unlike CameraX, which caches most keys.
        return characteristics.get(key);
    }
}
