/*
 * Handles a tap on one collage thumbnail by making the tapped position the only checked one across
 * all five layout flag lists and rebinding the adapter. It then reports the tapped project, first
 * to the fragment for a preview and then to the adapter's listener. It reads and writes the
 * adapter's public fields directly, so layoutName, items, callback and listener must be set before
 * any tap. The callback must be a CollageFragment, or the cast throws ClassCastException.
 */
package app.adapter;

import android.util.Log;
import android.view.View;

import app.ui.editor.CollageFragment;

public class CollageClickListener implements View.OnClickListener {
    /**
     * The adapter that created this listener; position is fixed when the row is bound.
     */
    public final CollageAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        // Index 0 to 4 stands for "two" to "six"; any other name returns before any flag changes
        // or callbacks.
        char layout;
        switch (this.adapter.layoutName) {
            case "two":
                layout = 0;
                break;
            case "three":
                layout = 1;
                break;
            case "four":
                layout = 2;
                break;
            case "five":
                layout = 3;
                break;
            case "six":
                layout = 4;
                break;
            default:
                return;
        }
        // Clear every selection, then mark the clicked item in the current layout's list.
        if (layout == 0) {
            // The loop runs to the current list's size, but all five lists hold five flags, so
            // every flag in every list is cleared.
            for (int i = 0; i < this.adapter.twoChecked.size(); i++) {
                this.adapter.twoChecked.set(i, Boolean.FALSE);
                this.adapter.threeChecked.set(i, Boolean.FALSE);
                this.adapter.fourChecked.set(i, Boolean.FALSE);
                this.adapter.fiveChecked.set(i, Boolean.FALSE);
                this.adapter.sixChecked.set(i, Boolean.FALSE);
            }
            this.adapter.twoChecked.set(this.position, Boolean.TRUE);
            this.adapter.notifyDataSetChanged();
        } else if (layout == 1) {
            for (int i = 0; i < this.adapter.threeChecked.size(); i++) {
                this.adapter.twoChecked.set(i, Boolean.FALSE);
                this.adapter.threeChecked.set(i, Boolean.FALSE);
                this.adapter.fourChecked.set(i, Boolean.FALSE);
                this.adapter.fiveChecked.set(i, Boolean.FALSE);
                this.adapter.sixChecked.set(i, Boolean.FALSE);
            }
            // Example: with layout "three" and position 2, threeChecked becomes FALSE, FALSE,
            // TRUE, FALSE, FALSE and the other lists stay all FALSE, so the row rebinds to
            // threeImages[2].
            this.adapter.threeChecked.set(this.position, Boolean.TRUE);
            this.adapter.notifyDataSetChanged();
            Log.e("TAG", "onClick: " + this.position);
        } else if (layout == 2) {
            for (int i = 0; i < this.adapter.fourChecked.size(); i++) {
                this.adapter.twoChecked.set(i, Boolean.FALSE);
                this.adapter.threeChecked.set(i, Boolean.FALSE);
                this.adapter.fourChecked.set(i, Boolean.FALSE);
                this.adapter.fiveChecked.set(i, Boolean.FALSE);
                this.adapter.sixChecked.set(i, Boolean.FALSE);
            }
            this.adapter.fourChecked.set(this.position, Boolean.TRUE);
            this.adapter.notifyDataSetChanged();
        } else if (layout == 3) {
            for (int i = 0; i < this.adapter.fiveChecked.size(); i++) {
                this.adapter.twoChecked.set(i, Boolean.FALSE);
                this.adapter.threeChecked.set(i, Boolean.FALSE);
                this.adapter.fourChecked.set(i, Boolean.FALSE);
                this.adapter.fiveChecked.set(i, Boolean.FALSE);
                this.adapter.sixChecked.set(i, Boolean.FALSE);
            }
            this.adapter.fiveChecked.set(this.position, Boolean.TRUE);
            this.adapter.notifyDataSetChanged();
        } else if (layout == 4) {
            for (int i = 0; i < this.adapter.sixChecked.size(); i++) {
                this.adapter.twoChecked.set(i, Boolean.FALSE);
                this.adapter.threeChecked.set(i, Boolean.FALSE);
                this.adapter.fourChecked.set(i, Boolean.FALSE);
                this.adapter.fiveChecked.set(i, Boolean.FALSE);
                this.adapter.sixChecked.set(i, Boolean.FALSE);
            }
            this.adapter.sixChecked.set(this.position, Boolean.TRUE);
            this.adapter.notifyDataSetChanged();
        }
        ((CollageFragment) this.adapter.callback).previewTemplate(this.adapter.items.get(this.position));
        // Called after the fragment has been asked to preview the same project, so the preview has
        // already started when the listener hears of the click; items must hold an entry at
        // position.
        this.adapter.listener.onItemClicked(this.adapter.items.get(this.position));
    }

    public CollageClickListener(CollageAdapter collageAdapter, int position) {
        this.adapter = collageAdapter;
        this.position = position;
    }
}
