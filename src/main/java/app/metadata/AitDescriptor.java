/*
 * Metadata entry holding a control code and a URL, parcelable so it can cross Android process and
 * component boundaries. The parcel layout is the URL string followed by the int code, and both the
 * reader and the writer keep that order.
 */
package app.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;

public final class AitDescriptor implements Metadata.Entry {
    public static final Parcelable.Creator<AitDescriptor> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // The string is read before the int, mirroring writeToParcel; swapping either side
            // would misread the fields.
            Object url = parcel.readString();
            // Calling getClass() throws NullPointerException if the parcel held a null string, so
            // a descriptor is never rebuilt with a null URL.
            url.getClass();
            int controlCode = parcel.readInt();
            return new AitDescriptor(controlCode, (String) url);
        }

        @Override
        public final Object[] newArray(int i) {
            return new AitDescriptor[i];
        }
    };
    public final int controlCode;
    public final String url;

    public AitDescriptor(int i, String str) {
        controlCode = i;
        url = str;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public final String toString() {
        String str = url;
        int code = controlCode;
        // Sizes the builder up front: the fixed text "Ait(controlCode=", ",url=" and ")" is 22
        // characters, and an int takes at most 11, giving 33. A null url counts as "null", 4
        // characters.
        int length = String.valueOf(str).length() + 33;
        StringBuilder sb = new StringBuilder(length);
        sb.append("Ait(controlCode=");
        sb.append(code);
        sb.append(",url=");
        sb.append(str);
        sb.append(")");

        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeInt(controlCode);
    }
}
