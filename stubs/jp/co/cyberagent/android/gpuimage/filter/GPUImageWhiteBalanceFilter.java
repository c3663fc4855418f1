package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for an outside library whose GL doesn't run here (GPUImage's white balance filter).
 * Temperature 5000 and tint 0 leave colours unchanged. A higher temperature warms the picture
 * (more red, less blue), a lower one cools it; a positive tint moves it towards magenta (less
 * green), a negative one towards green. Both act as channel gains, as white balance does: black
 * stays black.
 */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    public final float temperature;
    public final float tint;

    public GPUImageWhiteBalanceFilter(float temperature, float tint) {
        this.temperature = temperature;
        this.tint = tint;
    }

    @Override
    public void shade(float[] rgb) {
        // 5000 K away from neutral is a full step of warmth; 1000 units of tint a full step of tint
        float warm = 0.2f * (temperature - 5000f) / 5000f;
        float magenta = 0.2f * tint / 1000f;
        rgb[0] *= (1 + warm) * (1 + magenta / 2);
        rgb[1] *= 1 - magenta;
        rgb[2] *= (1 - warm) * (1 + magenta / 2);
    }
}
