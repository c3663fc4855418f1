/*
 * Passes the transparency bar's position to the text fragment's callback as an alpha value; touch
 * start and stop do nothing.
 */
package app.ui.editor;

import android.widget.SeekBar;

public class TransparencySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 255 is the top of the 0–255 alpha range; the maximum is reset on every change, before
        // the value is sent.
        seekBar.setMax(255);
        fragment.callback.setTransparency(progress);
    }

    public TransparencySeekListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
