// Stand-in for the camera library's device quirks: the quirks known for this device (none for this host).
package quirks;

import java.util.ArrayList;

import compat.CompatImpl;

public final class DeviceQuirkStore {

    public static final CompatImpl quirks = new CompatImpl(1, new ArrayList<>());

    private DeviceQuirkStore() {
    }
}
