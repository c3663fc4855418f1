/*
 * Sends the glow bar's position to the adjust panel's listener on each progress change; touch
 * start and stop do nothing.
 */
package app.ui.editor;

import android.widget.SeekBar;

public class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustFragment panel;


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is read from the bar itself rather than from the progress argument.
        panel.listener.setGlow(seekBar.getProgress());
    }

    public AdjustSeekListener(AdjustFragment panel) {
        this.panel = panel;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
