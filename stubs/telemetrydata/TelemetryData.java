// Stand-in for the Play services TelemetryData parcelable.
package telemetrydata;

import android.os.Parcel;
import android.os.Parcelable;

public final class TelemetryData implements Parcelable {

    public final int configVersion;

    public TelemetryData(int configVersion) {
        this.configVersion = configVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a bare int, unlike Play services, which safe-parcels the version together with a
        // list of method invocations.
        dest.writeInt(configVersion);
    }
}
