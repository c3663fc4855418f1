package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

/**
 * Stand-in for an outside library that isn't served (an image editor's skin filters): smoothing
 * blends the picture with a blurred copy of itself, whitening lifts the tones along a curve that
 * keeps black and white.
 */
public class PhotoProcessing {

    /**
     * Smooths and whitens a mutable bitmap in place; smooth and white run from 0 (no change) to 100.
     */
    public static void handleSmoothAndWhiteSkin(Bitmap bitmap, float smooth, float white) {
        // The work runs in Java here; in the library this method is native, loaded from its own
        // shared library.
        if (smooth <= 0 && white <= 0) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] blurred = null;
        if (smooth > 0) {
            // two box passes each way approach a Gaussian; the radius follows the picture's size
            int radius = Math.max(1, Math.round(Math.min(width, height) / 100f));
            int[] turned = new int[pixels.length];
            blurred = new int[pixels.length];
            blurRows(pixels, turned, width, height, radius);
            blurRows(turned, blurred, height, width, radius);
            blurRows(blurred, turned, width, height, radius);
            blurRows(turned, blurred, height, width, radius);
        }
        float mix = smooth / 100f;
        // whitening curve: 1 - (1 - c)^(1 + white/100), e.g. mid-grey goes to 0.75 at 100
        int[] lighter = new int[256];
        for (int n = 0; n < 256; n++) {
            lighter[n] = Math.round(255f * (1f - (float) Math.pow(1f - n / 255f, 1f + white / 100f)));
        }
        for (int n = 0; n < pixels.length; n++) {
            int pixel = pixels[n];
            int r = (pixel >> 16) & 0xFF, g = (pixel >> 8) & 0xFF, b = pixel & 0xFF;
            if (blurred != null) {
                int soft = blurred[n];
                r = Math.round(r + (((soft >> 16) & 0xFF) - r) * mix);
                g = Math.round(g + (((soft >> 8) & 0xFF) - g) * mix);
                b = Math.round(b + ((soft & 0xFF) - b) * mix);
            }
            pixels[n] = (pixel & 0xFF000000) | lighter[r] << 16 | lighter[g] << 8 | lighter[b];
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** Box-blurs each row of in (width x height) and writes it turned: out is height x width. */
    private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        int size = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.max(0, Math.min(i, width - 1))];
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = 0xFF000000 | (r / size) << 16 | (g / size) << 8 | (b / size);
                int add = in[row + Math.min(x + radius + 1, width - 1)];
                int drop = in[row + Math.max(x - radius, 0)];
                r += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                b += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }
}
