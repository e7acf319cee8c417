/*
 * Holds a timestamp with a label and a value, and sends them through an Android Parcel as long,
 * string, string.
 */
package report;

import android.os.Parcel;
import android.os.Parcelable;

public final class EntryItem implements Parcelable {
    public long timestamp;
    public String label;
    public String value;

    public EntryItem() {
    }

    /**
     * The parameter order (label, value, timestamp) differs from the parcel order; callers pass
     * the timestamp last.
     */
    public EntryItem(String label, String value, long timestamp) {
        this.timestamp = timestamp;
        this.label = label;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeString(label);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<EntryItem> CREATOR = new Parcelable.Creator() {
                @Override
                public Object createFromParcel(Parcel parcel) {
                    // Rebuilds the item through the empty constructor and reads the fields in the
                    // order writeToParcel wrote them; changing only one side would shift every
                    // later field.
                    EntryItem item = new EntryItem();
                    item.timestamp = parcel.readLong();
                    item.label = parcel.readString();
                    item.value = parcel.readString();
                    return item;
                }

                @Override
                public Object[] newArray(int size) {
                    return new EntryItem[size];
                }
            };
}
