/*
 * Passes the shadow bar's position to the text fragment's callback as the shadow radius; touch
 * start and stop do nothing.
 */
package app.ui.editor;

import android.widget.SeekBar;

public class ShadowSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The maximum is reset to 20 on every change, before the radius is sent.
        seekBar.setMax(20);
        fragment.callback.setShadowRadius(progress);
    }

    public ShadowSeekListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
