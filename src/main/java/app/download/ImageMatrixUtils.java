/*
 * Geometry helper that places a bitmap inside a view by centre-crop, in view coordinates; a
 * negative left or top means the bitmap starts outside the view.
 */
package app.download;

import android.graphics.RectF;

public class ImageMatrixUtils {

    /**
     * The rect a bitmap of bmpW x bmpH takes when scaled to cover a view of viewW x viewH and
     * centred in it (centre-crop): the side that overflows is cut evenly on both ends.
     */
    public static RectF getFitRect(float viewW, float viewH, int bmpW, int bmpH) {
        // The larger ratio makes both sides cover the view. A 200x100 bitmap in a 100x100 view
        // gets scale max(0.5, 1) = 1, giving RectF(-50, 0, 150, 100).
        float scale = Math.max(viewW / bmpW, viewH / bmpH);
        float width = bmpW * scale;
        float height = bmpH * scale;
        float left = (viewW - width) / 2.0F;
        float top = (viewH - height) / 2.0F;
        return new RectF(left, top, left + width, top + height);
    }
}
