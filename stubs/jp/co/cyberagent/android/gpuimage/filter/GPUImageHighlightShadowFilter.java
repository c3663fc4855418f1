package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for an outside library whose GL doesn't run here (GPUImage's highlight/shadow filter).
 * Both amounts are 0 for no change; a positive amount lifts the dark tones (shadows) or the bright
 * tones (highlights), a negative one lowers them. Black and white themselves stay put.
 */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    public final float shadows;
    /**
     * In the library, highlights of 1 leave colours unchanged and lower values darken them, where
     * here 0 is neutral.
     */
    public final float highlights;

    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
        this.shadows = shadows;
        this.highlights = highlights;
    }

    @Override
    public void shade(float[] rgb) {
        float luminance = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        float dark = 1 - luminance;
        // each weight peaks in its own third of the range (at 1/3 and 2/3, by 4/27) and is 0 at both
        // ends, so for amounts within -1..1 the tones keep their order
        float lift = shadows * luminance * dark * dark + highlights * luminance * luminance * dark;
        for (int n = 0; n < 3; n++) {
            rgb[n] += lift;
        }
    }
}
