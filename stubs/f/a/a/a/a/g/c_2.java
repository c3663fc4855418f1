package f.a.a.a.a.g;

/**
 * Stand-in for an outside library that isn't served (GPUImage's exposure filter): each stop of
 * exposure doubles the light, so colours are multiplied by 2^exposure (0 leaves them unchanged).
 */
public class c_2 extends d_2 {
    public final float exposure;

    public c_2(float exposure) {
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
