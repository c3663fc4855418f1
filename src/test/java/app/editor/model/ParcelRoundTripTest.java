/*
 * Writes ProjectBase and CollageProject to a Parcel, reads them back through their CREATORs and
 * compares every field, including a null photos array. roundTrip also checks that reading consumed
 * exactly what writing produced.
 */
package app.editor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start, since writing left the position at the end.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // A mismatch means write and read disagree on the fields or their order.
        assertEquals("every byte read back", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    /**
     * Non-default values everywhere, so a field dropped on either side shows; lastModified needs
     * more than 32 bits, so writing it as an int would fail.
     */
    static void fill(ProjectBase base) {
        base.uri = "content://media/1";
        base.filePath = "/sdcard/a.jpg";
        base.label = "label";
        base.flagged = true;
        base.orientation = 90;
        base.filterName = "W1";
        base.fontName = "Kefa";
        base.lastModified = 1234567890123L;
    }

    static void assertBase(ProjectBase copy) {
        assertEquals("content://media/1", copy.uri);
        assertEquals("/sdcard/a.jpg", copy.filePath);
        assertEquals("label", copy.label);
        assertTrue(copy.flagged);
        assertEquals(90, copy.orientation);
        assertEquals("W1", copy.filterName);
        assertEquals("Kefa", copy.fontName);
        assertEquals(1234567890123L, copy.lastModified);
    }

    /**
     * Builds a StickerItem through its CREATOR, which reads text and then value from the parcel.
     */
    static StickerItem sticker(String text, String value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(text);
        parcel.writeString(value);
        parcel.setDataPosition(0);
        StickerItem item = StickerItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return item;
    }

    @Test
    public void projectBaseComesBackWhole() {
        ProjectBase base = new ProjectBase();
        fill(base);
        assertBase(roundTrip(base, ProjectBase.CREATOR));
    }

    @Test
    public void collageProjectComesBackWholeWithAndWithoutStickers() {
        CollageProject project = new CollageProject();
        fill(project);
        // Two items, checking the second, so both element count and element order are covered.
        project.photos = new StickerItem[]{sticker("hi", "#fff"), sticker("yo", "#000")};
        project.timestamp = 42L;
        project.title = "title";
        project.sourcePath = "/src";
        project.thumbnailPath = "/thumb";
        CollageProject copy = roundTrip(project, CollageProject.CREATOR);
        assertBase(copy);
        assertEquals(2, copy.photos.length);
        assertEquals("yo", copy.photos[1].text);
        assertEquals("#000", copy.photos[1].value);
        assertEquals(42L, copy.timestamp);
        assertEquals("title", copy.title);
        assertEquals("/src", copy.sourcePath);
        assertEquals("/thumb", copy.thumbnailPath);

        // A null array must come back null, and the fields written after it must still read
        // correctly.
        project.photos = null;
        copy = roundTrip(project, CollageProject.CREATOR);
        assertNull(copy.photos);
        assertEquals("/thumb", copy.thumbnailPath);
    }
}
