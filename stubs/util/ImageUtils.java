package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Stand-in for an outside library that isn't served (image utilities): a view's picture, a JPEG's
 * EXIF rotation and a rotated copy of a bitmap.
 */
public class ImageUtils {

    /** The view as drawn, at its laid-out size. */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The rotation the file's EXIF orientation asks for, in degrees (0, 90, 180 or 270). */
    public static int getRotateDegree(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }

    /** A copy of the bitmap turned clockwise by degrees. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
