/*
 * Stores the ZoomFragment given at construction in editor, which is the only state this callback
 * has.
 */
package app.ui.editor;

import app.adapter.GradientColorAdapter;

/**
 * Keeps the ZoomFragment but overrides nothing from ColorSelectListener.
 */
public class GradientPickListener implements GradientColorAdapter.ColorSelectListener {

    public final ZoomFragment editor;
    public GradientPickListener(ZoomFragment editor){
        this.editor = editor;
    }

}
