/*
 * Passes the stroke bar's position to the text fragment's callback as the stroke width; touch
 * start and stop do nothing.
 */
package app.ui.editor;

import android.widget.SeekBar;

public class StrokeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The maximum is reset to 10 on every change, before the width is sent.
        seekBar.setMax(10);
        fragment.callback.setStrokeWidth(progress);
    }

    public StrokeSeekListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
