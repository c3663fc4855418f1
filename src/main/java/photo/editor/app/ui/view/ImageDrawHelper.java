/*
 * Holds two target rectangles and a scale for one collage photo; setBounds copies rectangles in,
 * and draw paints the bitmap into displayRect.
 */
package photo.editor.app.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Where a collage photo's bitmap goes: displayRect in the view's own pixels, scaledRect in the
 * same view scaled by scale (the output size).
 */
public class ImageDrawHelper {
    public RectF displayRect = new RectF();
    public RectF scaledRect = new RectF();
    public float scale = 1.0F;
    public boolean initialized = false;

    public void setBounds(RectF display, RectF scaled) {
        // set copies the values, so callers may reuse or change their own RectF afterwards.
        displayRect.set(display);
        scaledRect.set(scaled);
    }

    /**
     * Draws the whole bitmap stretched over displayRect; the caller clips it.
     */
    public void draw(Canvas canvas, Bitmap bitmap, Paint paint) {
        // A null source rect takes the whole bitmap, and its aspect ratio is not kept.
        canvas.drawBitmap(bitmap, null, displayRect, paint);
    }
}
