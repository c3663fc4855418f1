/*
 * Parcelable collage record that adds a photo array, a timestamp, a title and two paths after the
 * fields ProjectBase writes. The parcel constructor must read in exactly the order writeToParcel
 * writes: base fields, photo count, the typed array when the count is positive, then the timestamp
 * and the three strings.
 */
package app.editor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CollageProject extends ProjectBase {

    public static final Parcelable.Creator<CollageProject> CREATOR = new Parcelable.Creator<CollageProject>() {
        @Override
        public CollageProject createFromParcel(Parcel source) {
            return new CollageProject(source);
        }

        @Override
        public CollageProject[] newArray(int size) {
            return new CollageProject[size];
        }
    };
    public StickerItem[] photos;

    public long timestamp;
    public String title;
    public String sourcePath;
    public String thumbnailPath;

    public CollageProject() {

    }

    public CollageProject(Parcel parcel) {
        super(parcel);
        // A count of zero means no array follows, so photos stays null after reading.
        int count = parcel.readInt();
        if (count > 0) {
            photos = new StickerItem[count];
            parcel.readTypedArray(photos, StickerItem.CREATOR);
        }
        timestamp = parcel.readLong();
        title = parcel.readString();
        sourcePath = parcel.readString();
        thumbnailPath = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // A null array and an empty one both write a count of 0, so an empty array comes back as
        // null.
        int count = 0;
        if (photos != null && photos.length > 0) {
            count = photos.length;
        }
        out.writeInt(count);
        if (photos != null && count > 0) {
            out.writeTypedArray(photos, flags);
        }

        out.writeLong(timestamp);
        out.writeString(title);
        out.writeString(sourcePath);
        out.writeString(thumbnailPath);
    }
}
