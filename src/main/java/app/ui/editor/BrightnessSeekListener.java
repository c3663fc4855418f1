/*
 * On each brightness bar change, marks brightness as chosen on the adjust panel and swaps its two
 * labels so the numeric one shows the position. It then sends that position under the "brightness"
 * key.
 */
package app.ui.editor;

import android.view.View;
import android.widget.SeekBar;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustFragment panel;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The flag is set on every change and is never cleared here.
        panel.brightnessSelected = true;
        panel.brightnessLabel2.setVisibility(View.VISIBLE);
        panel.brightnessLabel.setVisibility(View.GONE);
        panel.brightnessLabel2.setText(String.valueOf(progress));
        panel.listener.onPhotoParamSet("brightness", progress);
    }

    public BrightnessSeekListener(AdjustFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
