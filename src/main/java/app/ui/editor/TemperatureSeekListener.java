/*
 * On each temperature bar change, marks temperature as chosen on the adjust panel and shows the
 * position in the numeric label in place of the other one. It then sends that position under the
 * "temperature" key.
 */
package app.ui.editor;

import android.view.View;
import android.widget.SeekBar;

public class TemperatureSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustFragment panel;


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.temperatureSelected = true;
        panel.temperatureLabel2.setVisibility(View.VISIBLE);
        panel.temperatureLabel.setVisibility(View.GONE);
        panel.temperatureLabel2.setText(String.valueOf(progress));
        // The raw position is sent, so it always equals the number shown in the label.
        panel.listener.onPhotoParamSet("temperature", progress);
    }

    public TemperatureSeekListener(AdjustFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
