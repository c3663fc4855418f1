/*
 * On crop, stores the cropped image in the edit screen's static bitmaps and closes the skew screen
 * with RESULT_OK. The image travels through those static fields, not through the intent.
 */
package app.ui.editor.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;
import sw.superb.instasizeandroid.ui.activity.SkewActivity;

public class SkewCropListener implements View.OnClickListener {

    public final SkewActivity activity;

    public SkewCropListener(SkewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The chained assignment makes editedBitmap and sourceBitmap refer to the same bitmap
        // object.
        EditPhotoActivity.editedBitmap = EditPhotoActivity.sourceBitmap = activity.cropImageView.getCroppedImage();
        Intent resultIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
