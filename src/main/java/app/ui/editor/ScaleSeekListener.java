/*
 * Turns the spacing bar's position into a fraction of the collage holder's default spacing, stores
 * it on the holder, then notifies the holder's listener.
 */
package app.ui.editor;

import android.widget.SeekBar;

public class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CollageFragment holder;


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Position 300 gives the full default; for example, default 12 at position 150 gives 6.0.
        holder.spacing = holder.defaultSpacing * seekBar.getProgress() / 300.0f;
        holder.listener.onSpacingChanged(holder.spacing);
    }

    public ScaleSeekListener(CollageFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
