/*
 * Stores a DoubleClickListener for this view; each call replaces the previous one, and null clears
 * it.
 */
package photo.editor.app.widget.doubleclick;

import android.content.Context;
import android.view.View;

/**
 * A view that keeps the listener it reports double clicks to.
 */
public class DoubleClickView extends View {
    public DoubleClickListener listener;

    public DoubleClickView(Context context) {
        super(context);
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        this.listener = listener;
    }
}
