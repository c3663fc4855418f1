/*
 * The activity's seek bar drives either a RenderScript blur of the shared background bitmap into
 * the second photo view, or a scale event sent to the GL renderer. Each progress change resets the
 * bar's range, so the range in effect depends on which mode handled the last change.
 */
package app.ui.editor.listener;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.widget.SeekBar;

import photo.editor.app.event.ScaleEvent;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

/**
 * One seek bar drives two modes: a blur of backgroundBitmap when photoRow is set, otherwise a
 * scale event sent to the renderer.
 */
public class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final EditPhotoActivity activity;

    public BlurSeekBarListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b){
    if (activity.photoRow) {
            seekBar.setMax(5);
            seekBar.setMin(-5);
            // With max 5, only progress 2 to 5 reaches this branch, and it is used directly as the
            // blur radius, which ScriptIntrinsicBlur accepts up to 25. Progress 1 restores the
            // unblurred bitmap, and 0 or below leaves the view unchanged.
            if (i > 1 && i < 7) {
                Bitmap inputBitmap = EditPhotoActivity.backgroundBitmap;
                // A new ARGB_8888 bitmap of the same size is made on every change, matching the
                // four-byte U8_4 element the blur expects.
                Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                final RenderScript renderScript = RenderScript.create(activity.getApplication());
                final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                final Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
                final Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
                theIntrinsic.setRadius(i);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                // The result must be copied back into outputBitmap before the RenderScript context
                // is destroyed on the next line.
                tmpOut.copyTo(outputBitmap);
                renderScript.destroy();
                activity.secondPhotoView.setImageBitmap(outputBitmap);
            } else if (i == 1) {
                activity.secondPhotoView.setImageBitmap(EditPhotoActivity.backgroundBitmap);
            }

        } else {
            seekBar.setMax(40);
            seekBar.setMin(-50);
            Log.e(activity.logTag, "onProgressChanged: " + i);
            // Progress from -50 to 40 maps to a scale delta of -0.5 to 0.4; for example, progress
            // 25 sends ScaleEvent(0.25f).
            activity.glRenderer.update(new ScaleEvent((float) i / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
