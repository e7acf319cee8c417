/*
 * Holds a label and an enabled flag that can be sent through an Android Parcel; the no-argument
 * constructor and the shared DEFAULT give label "Camera" and enabled false.
 */
package report;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraSettings implements Parcelable {
    public final String label;
    public final boolean enabled;

    public CameraSettings() {
        this.label = "Camera";
        this.enabled = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        // Written as a string and then a byte, and the Parcel constructor must read them in the
        // same order. The boolean is stored as 1 or 0 and read back as true when nonzero.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }

    public CameraSettings(Parcel parcel) {
        this.label = parcel.readString();
        this.enabled = parcel.readByte() != 0;
    }

    public static final CameraSettings DEFAULT = new CameraSettings();

    public static final Parcelable.Creator<CameraSettings> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new CameraSettings(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new CameraSettings[size];
        }
    };
}
