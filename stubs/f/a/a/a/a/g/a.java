package f.a.a.a.a.g;

/**
 * Stand-in for an outside library that isn't served (GPUImage's brightness filter): brightness is
 * added to every channel (0 leaves colours unchanged, 1 makes them white, -1 black).
 */
public class a extends d_2 {
    public final float brightness;

    public a(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public void shade(float[] rgb) {
        for (int n = 0; n < 3; n++) {
            rgb[n] += brightness;
        }
    }
}
