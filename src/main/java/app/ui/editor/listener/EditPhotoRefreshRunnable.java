/*
 * Shows the activity's download dialog when run.
 */
package app.ui.editor.listener;

import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

public class EditPhotoRefreshRunnable implements Runnable {

    public final EditPhotoActivity activity;

    public EditPhotoRefreshRunnable(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadDialog.show();
    }
}
