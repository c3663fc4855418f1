package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for an outside library whose GL doesn't run here (GPUImage's base filter, which draws
 * the image unchanged), so a filter is computed on the CPU: {@link #shade} does for one colour
 * what the filter's fragment shader does; subclasses override it.
 */
public class GPUImageFilter {
    public boolean initialized;

    /** Sets the filter up before its first frame. */
    public void init() {
        initialized = true;
    }

    /** Destroys the filter; it draws nothing until set up again. */
    public void destroy() {
        initialized = false;
    }

    /** Filters ARGB pixels in place; alpha is kept. */
    public void draw(int[] pixels) {
        float[] rgb = new float[3];
        for (int n = 0; n < pixels.length; n++) {
            int pixel = pixels[n];
            rgb[0] = ((pixel >> 16) & 0xFF) / 255f;
            rgb[1] = ((pixel >> 8) & 0xFF) / 255f;
            rgb[2] = (pixel & 0xFF) / 255f;
            shade(rgb);
            pixels[n] = (pixel & 0xFF000000) | channel(rgb[0]) << 16 | channel(rgb[1]) << 8 | channel(rgb[2]);
        }
    }

    /** Maps one colour, channels 0..1 (values outside are clamped afterwards). */
    public void shade(float[] rgb) {
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
