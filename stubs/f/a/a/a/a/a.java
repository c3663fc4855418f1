package f.a.a.a.a;

/**
 * Stand-in for an outside library that isn't served (GPUImage's scale type): how the renderer fits
 * the image into its output. Only the constant the app uses.
 */
public enum a {
    /** Fills the output, cropping the image's overflow evenly on both sides. */
    CENTER_CROP
}
