/*
 * Mutable holder for a single Typeface, null until assigned.
 */
package app.editor.model;

import android.graphics.Typeface;

public class FontHolder {
    public Typeface typeface;
}
