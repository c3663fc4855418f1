/*
 * Holds one static, process-wide limit on decoded photo size, 512 by default.
 */
package photo.editor.app.util;

/**
 * The largest side, in pixels, a collage photo is decoded to. EditPhotoActivity.buildLayout sets
 * it before it creates the photo views.
 */
public class CacheConfig {
    public static int maxBitmapSize = 512;
}
