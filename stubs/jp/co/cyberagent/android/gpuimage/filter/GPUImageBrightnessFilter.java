package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for an outside library whose GL doesn't run here (GPUImage's brightness filter):
 * brightness is added to every channel (0 leaves colours unchanged, 1 makes them white, -1 black).
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    public final float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public void shade(float[] rgb) {
        for (int n = 0; n < 3; n++) {
            rgb[n] += brightness;
        }
    }
}
