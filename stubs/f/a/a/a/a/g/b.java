package f.a.a.a.a.g;

/**
 * Stand-in for an outside library that isn't served (GPUImage's contrast filter): colours move away
 * from mid-grey by the factor contrast (1 leaves them unchanged, 0 gives flat grey).
 */
public class b extends d_2 {
    public final float contrast;

    public b(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void shade(float[] rgb) {
        for (int n = 0; n < 3; n++) {
            rgb[n] = (rgb[n] - 0.5f) * contrast + 0.5f;
        }
    }
}
