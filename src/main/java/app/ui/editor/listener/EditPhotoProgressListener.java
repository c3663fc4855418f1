/*
 * Reuses ScrollHandler's page-change callback to carry a download percentage to the activity's
 * progress indicator.
 */
package app.ui.editor.listener;

import app.editor.gesture.ScrollHandler;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

public class EditPhotoProgressListener extends ScrollHandler {

    public final EditPhotoActivity activity;

    public EditPhotoProgressListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(final int progress) {
        // The value is posted to the UI thread, so download callbacks may call this from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressIndicator.setProgress(progress);
            }
        });
    }
}
