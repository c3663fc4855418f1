/*
 * Handles a tap on one frame colour: every flag is cleared and the tapped one set, so one stays
 * true, then the colour goes to the adapter's listener and all rows rebind.
 */
package app.adapter;

import android.util.Log;
import android.view.View;

public class FrameColorClickListener implements View.OnClickListener {
    public final FrameColorAdapter owner;

    public final int position;

    public FrameColorClickListener(FrameColorAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.e("TAG", "onClick: " + position);
        for (int i = 0; i < owner.selectedFlags.size(); i++) {
            owner.selectedFlags.set(i, false);
        }
        owner.selectedFlags.set(position, true);
        owner.listener.onColorSelected(owner.colors[position]);
        owner.notifyDataSetChanged();
    }
}
