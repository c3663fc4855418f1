package app.ui.editor;

import app.adapter.GradientColorAdapter;

/**
 * Keeps the ZoomFragment but overrides nothing from ColorSelectListener.
 */
public class EditorOptionListener implements GradientColorAdapter.ColorSelectListener {

    public final ZoomFragment editor;
    public EditorOptionListener(ZoomFragment editor){
        this.editor = editor;
    }

}
