/*
 * Applies a horizontal skew to the skew screen's image as the seek bar moves.
 */
package app.ui.editor.listener;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.SeekBar;

import sw.superb.instasizeandroid.ui.activity.SkewActivity;

public class SkewHorizontalSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SkewActivity activity;

    public SkewHorizontalSeekBarListener(SkewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        Matrix matrix = new Matrix();
        // Progress is divided by 100, so progress 30 gives an x-skew factor of 0.3. Each change
        // starts again from the untouched skewBitmap, so skews do not add up.
        float skew = (float) i / 100;
        matrix.postSkew(skew, 0);
        // With a matrix, createBitmap sizes the result to the transformed bounds, and true turns
        // on bilinear filtering.
        activity.cropImageView.setImageBitmap(Bitmap.createBitmap(activity.skewBitmap, 0, 0,
                activity.skewBitmap.getWidth(), activity.skewBitmap.getHeight(), matrix, true));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
