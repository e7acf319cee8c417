package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.applanguages;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Sorts selected languages first, then by name. Equality compares the locale only.
 */
public class MyAppLanguage implements Comparable<MyAppLanguage>, Parcelable, Serializable
{
    private String mId;
    private String mName;
    private String mShortName;
    private String mLocale;
    private String mDicUrl;
    private boolean mIsDownloaded;
    private boolean mIsSelected;


    /**
     * مُنشئ، حسب الاسم وعلامة اللغة
     * Constructor, according to name and language tag
     *
     * @param name       اسم اللغة   Language name
     * @param shortName  الاسم القصير   Short name
     * @param locale     علامة اللغة   Language tag
     * @param isSelected signals that the language is selected by the user
     * @param isDownloaded signals that the language is downloaded
     */
    public MyAppLanguage(String name, String shortName, String locale, boolean isSelected, boolean isDownloaded) {
        // Id and dictionary URL stay null with this constructor. A null or empty name throws.
        mName = name;
        mShortName = shortName;
        mIsSelected = isSelected;
        mIsDownloaded = isDownloaded;
        mLocale = locale;
        if (TextUtils.isEmpty(mName)) {
            throw new IllegalArgumentException();
        }
    }



    /**
     * Constructor from id, names, locale and dictionary URL
     *
     * @param id         ID
     * @param dicUrl     Dictionary URL
     * @param name       الاسم الكامل Full Name
     * @param shortName  الاسم القصير   Short Name
     * @param locale     اللغة البلد   Country Language
     */
    public MyAppLanguage(String id,String name,String shortName, String locale,
              String dicUrl)
    {
        // Both flags start false with this constructor. A null or empty name throws.
        mId=id;
        mName = name;
        mShortName=shortName;
        mLocale = locale;
        mDicUrl = dicUrl;
        if (TextUtils.isEmpty(mName)) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Two languages with the same locale are equal even if their names differ. If the other
        // locale is null, the result is false even when this locale is null too.
        MyAppLanguage lang = (MyAppLanguage) obj;
        return !(lang.getLocale() == null ||
                !lang.getLocale().equals(mLocale));
    }

    /**
     * اسم اللغة الكامل   Full Language Name
     */
    public String getName() {
        return mName;
    }

    /**
     * Short language name, or the full name if none is set
     */
    public String getShortName() {
        // Falls back to the full name, which the constructors and setName keep non-empty.
        return mShortName == null ? mName : mShortName;
    }

    /**
     * Specifies whether the language is selected
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * رمز اللغة   Language code
     */
    public String getLocale() {
        return mLocale;
    }


    public void setDownloaded(boolean downloaded) {
        mIsDownloaded = downloaded;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }

    public void setName(String name) {
        if(TextUtils.isEmpty(name)){
            throw new IllegalArgumentException();
        }
        mName=name;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public String getmId() {
        return mId;
    }

    public void toggleSelected() {
        mIsSelected = !mIsSelected;
    }

    public MyAppLanguage(Parcel parcel) {
        // Reads fields in exactly the order writeToParcel writes them (id, name, locale, URL,
        // downloaded, selected, short name). Any change must be made in both places.
        mId=parcel.readString();
        mName = parcel.readString();
        mLocale = parcel.readString();
        mDicUrl=parcel.readString();
        mIsDownloaded = parcel.readByte() != 0;
        mIsSelected = parcel.readByte() != 0;
        mShortName = parcel.readString();
        // A parcel without a name throws here, just as the constructors do.
        if(TextUtils.isEmpty(mName)){
            throw new IllegalArgumentException();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mLocale);
        dest.writeString(mDicUrl);
        // Booleans are stored as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (mIsDownloaded ? 1 : 0));
        dest.writeByte((byte) (mIsSelected ? 1 : 0));
        dest.writeString(mShortName);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public MyAppLanguage createFromParcel(Parcel source) {
            return new MyAppLanguage(source);
        }

        @Override
        public MyAppLanguage[] newArray(int size) {
            return new MyAppLanguage[size];
        }
    };

    @Override
    public int compareTo(MyAppLanguage other) {
        if (this.mIsSelected && !other.mIsSelected) {
            return -1;
        }
        if (!this.mIsSelected && other.mIsSelected) {
            return 1;
        }
        // Case-sensitive: "Zulu" sorts before "arabic", and a selected "Zulu" sorts before an
        // unselected "Arabic".
        return mName.compareTo(other.mName);
    }
}
