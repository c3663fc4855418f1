/*
 * Handles a tap on one gradient style. It becomes the only selected entry of the
 * GradientColorAdapter, the editor's colorAdapter is given colorPalette again with useDefault
 * true, the option listener applies the gradient for this position, and the style list rebinds.
 */
package app.adapter;

import android.util.Log;
import android.view.View;

import app.ui.editor.ZoomFragment;
import app.ui.editor.GradientPickListener;

public class StyleClickListener implements View.OnClickListener{
    public final GradientColorAdapter owner;

    public final int position;
    public StyleClickListener(GradientColorAdapter owner,int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.e("TAG", "onClick: "+position);
        for(int i = 0; i < owner.selected.size(); i++){
            owner.selected.set(i, false);
        }
        owner.selected.set(position, true);
        // `listener` must be a GradientPickListener with a non-null editor, or this throws.
        GradientPickListener pickListener = (GradientPickListener) owner.listener;
        ZoomFragment fragment = pickListener.editor;
        // Picking a style clears the frame colour selection
        fragment.colorAdapter.setData(fragment.colorPalette, true);
        // The list position is passed unchanged as the gradient index.
        fragment.optionListener.setGradientBackground(position);
        owner.notifyDataSetChanged();
    }
}
