/*
 * Mutable value holder with no checks; a null title or icon is stored as given.
 */
package app.editor.quickaction;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction bar: the id passed back on a tap, its label and icon.
 */
public class ActionItem {
    public int actionId;
    public String title;
    public Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}
