package jp.co.cyberagent.android.gpuimage.util;

/**
 * Stand-in for an outside library whose GL doesn't run here (GPUImage's rotation): how the
 * renderer turns the image. Only the constant the app uses.
 */
public enum Rotation {
    /**
     * The library also has ROTATION_90, ROTATION_180 and ROTATION_270.
     */
    NORMAL
}
