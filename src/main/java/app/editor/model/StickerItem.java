/*
 * Parcelable pair of strings stored in CollageProject's photo array; text is written before value
 * and read back in the same order.
 */
package app.editor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StickerItem implements Parcelable {

    public static final Parcelable.Creator<StickerItem> CREATOR = new Parcelable.Creator<StickerItem>() {
        @Override
        public StickerItem createFromParcel(Parcel parcel) {
            return new StickerItem(parcel);
        }

        @Override
        public StickerItem[] newArray(int size) {
            return new StickerItem[size];
        }
    };
    public String text;
    public String value;

    /**
     * Since the only constructor is private and takes a parcel, instances come only from CREATOR.
     */
    private StickerItem(Parcel in) {
        text = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(value);
    }
}
