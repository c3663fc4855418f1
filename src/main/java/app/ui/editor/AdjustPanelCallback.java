/*
 * Forwards every frame color picked in the frame color adapter, unchanged, to the adjust panel's
 * listener via setFrameColor.
 */
package app.ui.editor;

import app.adapter.FrameColorAdapter;

public class AdjustPanelCallback implements FrameColorAdapter.FrameColorListener {
    public final AdjustFragment panel;

    @Override
    public void onColorSelected(int color) {
        panel.listener.setFrameColor(color);
    }

    public AdjustPanelCallback(AdjustFragment panel) {
        this.panel = panel;
    }
}
