package app.ui.editor;

import app.adapter.GradientColorAdapter;

/**
 * Keeps the ZoomFragment but overrides nothing from ColorSelectListener.
 */
public class EditorOptionListener implements GradientColorAdapter.ColorSelectListener {

    public final ZoomFragment fragment;
    public EditorOptionListener(ZoomFragment fragment){
        this.fragment = fragment;
    }

}
