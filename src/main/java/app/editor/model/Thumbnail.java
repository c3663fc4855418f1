package app.editor.model;

import android.graphics.Bitmap;

/**
 * Plain holder for an id, its bitmap, path and duration label; all start null.
 */
public class Thumbnail {
    public String id;
    public Bitmap bitmap;
    public String path;
    public String duration;
}
