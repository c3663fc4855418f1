package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for an outside library whose GL doesn't run here (GPUImage): only its scale type, how
 * the renderer fits the image into its output, with the constant the app uses.
 */
public class GPUImage {
    /**
     * Lacks the library's second constant, CENTER_INSIDE.
     */
    public enum ScaleType {
        /** Fills the output, cropping the image's overflow evenly on both sides. */
        CENTER_CROP
    }
}
