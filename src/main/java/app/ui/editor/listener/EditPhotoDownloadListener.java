/*
 * Bridges the download utility's callbacks to the edit screen: progress goes to the activity's
 * progress listener, success starts filter building, and either outcome dismisses the download
 * dialog.
 */
package app.ui.editor.listener;

import android.widget.Toast;

import app.download.DownloadUtil;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

public class EditPhotoDownloadListener implements DownloadUtil.ProgressListener {

    public final EditPhotoActivity activity;

    public EditPhotoDownloadListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        // No thread switch here, because onPageChanged posts its work to the UI thread itself.
        activity.progressListener.onPageChanged(progress);
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Building the filter list runs on a new thread, since FaceArtLoader filters a
                // bitmap for every asset.
                new Thread(new FaceArtLoader(activity)).start();
                activity.downloadDialog.doDismiss();
            }
        });
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.downloadDialog.doDismiss();
                Toast.makeText(activity, "download fail", Toast.LENGTH_LONG).show();
            }
        });
    }
}
