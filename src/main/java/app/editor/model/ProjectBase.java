/*
 * Parcelable base for saved projects, holding project identity, display settings and a
 * modification time. writeToParcel and the parcel constructor must keep the same field order, and
 * subclasses append their own fields after calling super.
 */
package app.editor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectBase implements Parcelable {

    public static final Parcelable.Creator<ProjectBase> CREATOR = new Parcelable.Creator<ProjectBase>() {
        public ProjectBase createFromParcel(Parcel source) {
            return new ProjectBase(source);
        }

        public ProjectBase[] newArray(int size) {
            return new ProjectBase[size];
        }
    };

    public String uri;

    public String filePath;

    public String label;

    public long lastModified;

    public boolean flagged = false;

    public int orientation = 0;

    public String filterName;
    public String fontName;

    public ProjectBase() {

    }

    public ProjectBase(Parcel in) {
        this.uri = in.readString();
        this.filePath = in.readString();
        this.label = in.readString();

        // The flag travels as a one-element boolean array; writer and reader both use this form,
        // so changing it on only one side would misalign every later field.
        boolean[] bArr = new boolean[1];
        in.readBooleanArray(bArr);
        flagged = bArr[0];
        orientation = in.readInt();
        filterName = in.readString();
        fontName = in.readString();

        // lastModified is read last to match its place at the end of writeToParcel.
        lastModified = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(filePath);
        dest.writeString(label);
        boolean[] bArr = new boolean[1];
        bArr[0] = flagged;
        dest.writeBooleanArray(bArr);
        dest.writeInt(orientation);
        dest.writeString(filterName);
        dest.writeString(fontName);

        dest.writeLong(lastModified);
    }
}
