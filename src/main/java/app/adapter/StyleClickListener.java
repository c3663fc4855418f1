package app.adapter;

import android.util.Log;
import android.view.View;

import app.ui.editor.ZoomFragment;
import app.ui.editor.GradientPickListener;

/**
 * Click handler for one style item, bound to the position it was created with.
 */
public class StyleClickListener implements View.OnClickListener{
    public final GradientColorAdapter owner;

    public final int position;
    public StyleClickListener(GradientColorAdapter gradientColorAdapterVar,int positionVar){
        owner = gradientColorAdapterVar;
        position = positionVar;
    }

    @Override
    public void onClick(View view) {
        Log.e("TAG", "onClick: "+position);
        // All flags are cleared before one is set, leaving a single selection.
        for(int i = 0; i < owner.selected.size(); i++){
            owner.selected.set(i, false);
        }
        owner.selected.set(position, true);
        // `listener` must be a GradientPickListener with a non-null editor, or this throws.
        GradientPickListener optionListener = (GradientPickListener) owner.listener;
        ZoomFragment fragment = optionListener.editor;
        // Picking a style clears the frame colour selection
        fragment.colorAdapter.setData(fragment.colorPalette, true);
        // The adapter position is passed as the style index.
        fragment.optionListener.setPatternColor(position);
        owner.notifyDataSetChanged();
    }
}
