// Stand-in for a Play services report request parcelable: its payload text.
package reports;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReportRequest implements Parcelable {

    public final String payload;

    public ReportRequest(String payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payload);
    }
}
