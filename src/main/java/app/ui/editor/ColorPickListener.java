/*
 * Adapter callback that passes a picked solid colour to the ZoomFragment's option listener,
 * resetting the gradient list first.
 */
package app.ui.editor;

import app.adapter.FrameColorAdapter;

public class ColorPickListener implements FrameColorAdapter.FrameColorListener {

    public final ZoomFragment editor;
    public ColorPickListener(ZoomFragment editor){
        this.editor = editor;
    }
    /**
     * Resets the gradient adapter's colors before passing the chosen color to setColorBackground.
     */
    @Override
    public void onColorSelected(int selectedColor) {
        // Uses the fragment's gradientDrawables as they are at the time of the click.
        editor.gradientAdapter.setColors(editor.gradientDrawables, true);
        editor.optionListener.setColorBackground(selectedColor);
    }
}
