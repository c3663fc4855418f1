package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for an outside library whose GL doesn't run here (GPUImage's contrast filter): colours
 * move away from mid-grey by the factor contrast (1 leaves them unchanged, 0 gives flat grey).
 */
public class GPUImageContrastFilter extends GPUImageFilter {
    public final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void shade(float[] rgb) {
        for (int n = 0; n < 3; n++) {
            rgb[n] = (rgb[n] - 0.5f) * contrast + 0.5f;
        }
    }
}
