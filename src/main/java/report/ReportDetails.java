/*
 * Holds a record's strings, flags, version, URLs, camera settings, rating and entry list, and
 * moves it across an Android Parcel. writeToParcel and CREATOR must walk the fields in exactly the
 * same order, which is not the declaration order: rating travels after isEnabled and isVisible.
 * debugMode is static, so it is never parcelled.
 */
package report;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ReportDetails implements Parcelable {
    public String name;
    public String title;
    public String author;
    public String summary;
    public String description;
    public String notes;
    public boolean isPublic;
    public boolean isDraft;
    public boolean isArchived;
    public boolean isLocked;
    public int version;
    public String sourceUrl;
    public String licenseUrl;
    public String iconUrl;
    public String thumbnailUrl;
    public CameraSettings camera;
    public int rating;
    public boolean isEnabled;
    public boolean isVisible;
    public ArrayList<EntryItem> entries;

    public static boolean debugMode = false;

    public ReportDetails() {
    }

    public ReportDetails(int ignored) {
    }

    /**
     * Folder mode (isArchived): the loader then reports folders rather than a flat image list.
     */
    public boolean isFetchedList() {
        return isArchived;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(summary);
        dest.writeString(description);
        dest.writeString(notes);
        // Each boolean goes as one byte, 1 or 0, and is read back as true when nonzero.
        dest.writeByte(isPublic ? (byte) 1 : (byte) 0);
        dest.writeByte(isDraft ? (byte) 1 : (byte) 0);
        dest.writeByte(isArchived ? (byte) 1 : (byte) 0);
        dest.writeByte(isLocked ? (byte) 1 : (byte) 0);
        dest.writeInt(version);
        dest.writeString(sourceUrl);
        dest.writeString(licenseUrl);
        dest.writeString(iconUrl);
        dest.writeString(thumbnailUrl);
        // A null camera is written as a null marker, and readParcelable returns null for it.
        dest.writeParcelable(camera, flags);
        dest.writeByte(isEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(isVisible ? (byte) 1 : (byte) 0);
        // Rating is written here, after the two flags rather than next to version, and
        // createFromParcel reads it at the same position.
        dest.writeInt(rating);
        // A null list is written as length -1, and createTypedArrayList returns null for it, so a
        // null list survives the trip.
        dest.writeTypedList(entries);
    }

    public static final Parcelable.Creator<ReportDetails> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            // The int constructor gives an empty object that is then filled field by field; every
            // read below mirrors one write in writeToParcel.
            ReportDetails result = new ReportDetails(0);
            result.name = source.readString();
            result.title = source.readString();
            result.author = source.readString();
            result.summary = source.readString();
            result.description = source.readString();
            result.notes = source.readString();
            result.isPublic = source.readByte() != 0;
            result.isDraft = source.readByte() != 0;
            result.isArchived = source.readByte() != 0;
            result.isLocked = source.readByte() != 0;
            result.version = source.readInt();
            result.sourceUrl = source.readString();
            result.licenseUrl = source.readString();
            result.iconUrl = source.readString();
            result.thumbnailUrl = source.readString();
            // The class's own loader is passed so that readParcelable can find
            // CameraSettings.CREATOR.
            result.camera = (CameraSettings) source.readParcelable(CameraSettings.class.getClassLoader());
            result.isEnabled = source.readByte() != 0;
            result.isVisible = source.readByte() != 0;
            result.rating = source.readInt();
            result.entries = source.createTypedArrayList(EntryItem.CREATOR);
            return result;
        }

        @Override
        public Object[] newArray(int size) {
            return new ReportDetails[size];
        }
    };
}
