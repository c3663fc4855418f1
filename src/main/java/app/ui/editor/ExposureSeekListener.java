/*
 * On each exposure bar change, marks exposure as chosen on the adjust panel and shows the position
 * in the numeric label in place of the other one. It then sends that position under the "exposure"
 * key.
 */
package app.ui.editor;

import android.view.View;
import android.widget.SeekBar;

public class ExposureSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustFragment panel;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.exposureSelected = true;
        panel.exposureLabel2.setVisibility(View.VISIBLE);
        panel.exposureLabel.setVisibility(View.GONE);
        panel.exposureLabel2.setText(String.valueOf(progress));
        // Sent unchanged, so the value always matches the label.
        panel.listener.onPhotoParamSet("exposure", progress);
    }

    public ExposureSeekListener(AdjustFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
