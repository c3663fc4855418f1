package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import f.a.a.a.a.f_2;

/**
 * Stand-in for an outside library that isn't served (GPUImage's native helpers). Without GL the
 * current surface is the ARGB array of the pixel buffer made current on this thread.
 */
public class GPUImageNativeLibrary {
    /** Fills the bitmap with what was last drawn on this thread's current surface. */
    public static void adjustBitmap(Bitmap bitmap) {
        f_2.Surface surface = f_2.Egl.current();
        if (surface == null) {
            return;
        }
        int width = Math.min(bitmap.getWidth(), surface.width);
        int height = Math.min(bitmap.getHeight(), surface.height);
        bitmap.setPixels(surface.pixels, 0, surface.width, 0, 0, width, height);
    }
}
