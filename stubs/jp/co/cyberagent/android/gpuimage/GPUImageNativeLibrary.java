package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for an outside library whose GL doesn't run here (GPUImage's native helpers): the
 * current surface is the ARGB array of the pixel buffer made current on this thread.
 */
public class GPUImageNativeLibrary {
    /** Fills the bitmap with what was last drawn on this thread's current surface. */
    public static void adjustBitmap(Bitmap bitmap) {
        PixelBuffer.Surface surface = PixelBuffer.Egl.current();
        if (surface == null) {
            return;
        }
        int width = Math.min(bitmap.getWidth(), surface.width);
        int height = Math.min(bitmap.getHeight(), surface.height);
        bitmap.setPixels(surface.pixels, 0, surface.width, 0, 0, width, height);
    }
}
