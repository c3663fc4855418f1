/*
 * Per-item click handler that stores its bar and the item's position and id. On a click it hands
 * them to the bar's item listener.
 */
package app.editor.quickaction;

import android.view.View;

/**
 * Click on one item view of a QuickAction bar: reports the item to the bar's item listener, then
 * closes the bar.
 */
public class ActionClickListener implements View.OnClickListener {
    public final QuickAction quickAction;
    public final int pos;
    public final int actionId;

    public ActionClickListener(QuickAction quickAction, int pos, int actionId) {
        this.quickAction = quickAction;
        this.pos = pos;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        if (quickAction.itemClickListener != null) {
            quickAction.itemClickListener.onItemClick(quickAction, pos, actionId);
        }
        // Closes the popup whether or not a listener is set, and only after the listener has run.
        quickAction.dismiss();
    }
}
