/*
 * Handles a tap on one colour swatch of a FontColorAdapter. For the adapter's current category it
 * clears that category's flag list, marks the tapped position, sends the colour at that position
 * to the adapter's listener and redraws every row.
 */
package app.adapter;

import android.view.View;

import app.ui.editor.ColorListener;

public class ColorOptionClickListener implements View.OnClickListener {
    /**
     * Fixed when the adapter binds the row, so it indexes both owner.colors and the category's
     * flag list.
     */
    public final FontColorAdapter owner;

    public final int position;

    public ColorOptionClickListener(FontColorAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only the four category names change anything; any other value falls to default and the
        // tap is ignored.
        switch (owner.category){
            case "colors":
                // Clearing all flags first leaves one marked swatch per category: tapping 3 after
                // 1 leaves only index 3 true. The position must be under the list size, which is
                // 10 from the adapter constructor.
                for (int i = 0; i < owner.colorSelected.size(); i++) {
                    owner.colorSelected.set(i, false);
                }
                // The cast on the next line throws unless the adapter's listener is a
                // ColorListener.
                owner.colorSelected.set(position, true);
                ((ColorListener) owner.listener).onColorChanged(owner.colors[position]);
                owner.notifyDataSetChanged();
                break;
            case "stroke":
                for (int i = 0; i < owner.strokeSelected.size(); i++) {
                    owner.strokeSelected.set(i, false);
                }
                owner.strokeSelected.set(position, true);
                ((ColorListener) owner.listener).onColorChanged(owner.colors[position]);
                owner.notifyDataSetChanged();
                break;
            case "shadow":
                for (int i = 0; i < owner.shadowSelected.size(); i++) {
                    owner.shadowSelected.set(i, false);
                }
                owner.shadowSelected.set(position, true);
                ((ColorListener) owner.listener).onColorChanged(owner.colors[position]);
                owner.notifyDataSetChanged();
                break;
            case "background":
                for (int i = 0; i < owner.backgroundSelected.size(); i++) {
                    owner.backgroundSelected.set(i, false);
                }
                owner.backgroundSelected.set(position, true);
                ((ColorListener) owner.listener).onColorChanged( owner.colors[position]);
                owner.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }
}
