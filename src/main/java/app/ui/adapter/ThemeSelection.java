package app.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A font or sound chosen for a theme: the file's URL, its category ("font" or "sound", also the
 * folder it is stored in) and its index in that category's list.
 */
public final class ThemeSelection implements Parcelable {
    public static final Creator<ThemeSelection> CREATOR = new Creator<ThemeSelection>() {
        @Override
        public ThemeSelection createFromParcel(Parcel in) {
            return new ThemeSelection(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public ThemeSelection[] newArray(int size) {
            return new ThemeSelection[size];
        }
    };

    public final String url;
    public final String category;
    public final int index;

    public ThemeSelection(String url, String category, int index) {
        this.url = url;
        this.category = category;
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(category);
        dest.writeInt(index);
    }
}
