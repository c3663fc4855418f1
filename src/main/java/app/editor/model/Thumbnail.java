package app.editor.model;

import android.graphics.Bitmap;

/**
 * Plain holder for an id, its bitmap and path; all start null.
 */
public class Thumbnail {
    public String id;
    public Bitmap bitmap;
    public String path;
}
