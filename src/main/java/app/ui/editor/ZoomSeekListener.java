/*
 * SeekBar callback that forwards every position change, whether user-made or set in code, to the
 * ZoomFragment's option listener as the zoom.
 */
package app.ui.editor;

import android.widget.SeekBar;

public class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ZoomFragment owner;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Caps the bar at 80 every time it moves; the position is passed on unscaled as the zoom
        // amount.
        seekBar.setMax(80);
        owner.optionListener.setZoom(progress);
    }

    public ZoomSeekListener(ZoomFragment owner) {
        this.owner = owner;
    }

    /**
     * Zoom is applied live in onProgressChanged, so touch start and stop need no work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
