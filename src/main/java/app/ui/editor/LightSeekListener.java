/*
 * On each highlights bar change, marks highlights as chosen on the adjust panel and shows the
 * position in its numeric label. It then reports that position under the "light" key.
 */
package app.ui.editor;

import android.view.View;
import android.widget.SeekBar;

public class LightSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustFragment panel;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.highlightsSelected = true;
        panel.highlightsLabel2.setVisibility(View.VISIBLE);
        panel.highlightsLabel.setVisibility(View.GONE);
        panel.highlightsLabel2.setText(String.valueOf(progress));
        // The key is "light", not "highlights", and the raw position is sent unchanged.
        panel.listener.onPhotoParamSet("light", progress);
    }

    public LightSeekListener(AdjustFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
