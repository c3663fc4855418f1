/*
 * On each contrast bar change, marks contrast as chosen on the adjust panel and shows the position
 * in the numeric label in place of the other one. It then sends a mirrored value under the
 * "contrast" key.
 */
package app.ui.editor;

import android.view.View;
import android.widget.SeekBar;

public class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustFragment panel;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        panel.contrastSelected = true;
        panel.contrastLabel2.setVisibility(View.VISIBLE);
        panel.contrastLabel.setVisibility(View.GONE);
        // The label shows the raw position, not the value sent: at position 30 it reads 30 while
        // 70 is sent.
        panel.contrastLabel2.setText(String.valueOf(progress));
        // the value sent is the bar position mirrored around 100
        panel.listener.onPhotoParamSet("contrast", -progress+100);
    }

    public ContrastSeekListener(AdjustFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
