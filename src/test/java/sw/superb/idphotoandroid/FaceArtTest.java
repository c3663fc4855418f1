/*
 * Checks FaceArt.applyFilter with a 4096x4096 colour lookup table. An identity table must return
 * the photo's pixels unchanged, and an inverting table must flip each RGB value while keeping
 * alpha. The filter still runs when the face model failed to load.
 */
package sw.superb.idphotoandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceArtTest {
    /**
     * The 0x80FF0000 pixel is half transparent, so keeping alpha is checked on a pixel that is not
     * opaque.
     */
    static final int[] PHOTO = {0xFF000000, 0xFFFFFFFF, 0xFF102030, 0xFFC08040, 0x80FF0000, 0xFF00FF00};

    /** A 4096x4096 colour table whose cell for (r, g, b) holds mapper(r, g, b). */
    static Bitmap table(boolean invert) {
        // The table is a 16x16 grid of 256x256 tiles: blue picks the tile (row b / 16, column b %
        // 16), green picks the row inside the tile and red the column. For example, r=1, g=2, b=17
        // lands at (1*256 + 2)*4096 + 1*256 + 1 = 1057025.
        int[] cells = new int[4096 * 4096];
        for (int b = 0; b < 256; b++) {
            for (int g = 0; g < 256; g++) {
                for (int r = 0; r < 256; r++) {
                    int rgb = (r << 16) | (g << 8) | b;
                    cells[((b / 16) * 256 + g) * 4096 + (b % 16) * 256 + r] = 0xFF000000 | (invert ? ~rgb & 0xFFFFFF : rgb);
                }
            }
        }
        return Bitmap.createBitmap(cells, 4096, 4096, Bitmap.Config.ARGB_8888);
    }

    static int[] pixels(Bitmap bitmap) {
        int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return out;
    }

    @Test
    public void identityTableKeepsThePhotoAndInvertingTableInvertsItKeepingAlpha() {
        FaceArt faceArt = FaceArt.getInstance(RuntimeEnvironment.getApplication());
        assertFalse("no face_model.dat asset ships", faceArt.modelLoaded);
        Bitmap photo = Bitmap.createBitmap(PHOTO, 3, 2, Bitmap.Config.ARGB_8888);

        assertArrayEquals(PHOTO, pixels(faceArt.applyFilter(photo, table(false))));

        int[] inverted = new int[PHOTO.length];
        for (int i = 0; i < PHOTO.length; i++) {
            // Keeps the top byte and flips the low 24 bits; for example, 0xFF102030 becomes
            // 0xFFEFDFCF.
            inverted[i] = (PHOTO[i] & 0xFF000000) | (~PHOTO[i] & 0xFFFFFF);
        }
        assertArrayEquals(inverted, pixels(faceArt.applyFilter(photo, table(true))));
    }
}
