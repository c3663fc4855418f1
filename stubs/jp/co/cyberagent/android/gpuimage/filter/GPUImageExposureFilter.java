package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for an outside library whose GL doesn't run here (GPUImage's exposure filter): each
 * stop of exposure doubles the light, so colours are multiplied by 2^exposure (0 leaves them
 * unchanged).
 */
public class GPUImageExposureFilter extends GPUImageFilter {
    public final float exposure;

    public GPUImageExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    @Override
    public void shade(float[] rgb) {
        float gain = (float) Math.pow(2, exposure);
        for (int n = 0; n < 3; n++) {
            rgb[n] *= gain;
        }
    }
}
