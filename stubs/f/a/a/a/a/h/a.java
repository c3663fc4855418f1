package f.a.a.a.a.h;

/**
 * Stand-in for an outside library that isn't served (GPUImage's rotation): how the renderer turns
 * the image. Only the constant the app uses.
 */
public enum a {
    NORMAL
}
