/*
 * Holds an image path, its bitmap and a selection flag that starts false.
 */
package app.editor.model;

import android.graphics.Bitmap;

public class ImageEntry {
    public String path;
    public Bitmap bitmap;
    public boolean selected = false;
}
