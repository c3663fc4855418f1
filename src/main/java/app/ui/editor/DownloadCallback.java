/*
 * Receives the progress and outcome of the filter download that FilterFragment starts, and moves
 * the UI work onto the UI thread. Progress goes to the fragment's progressUpdater; failure closes
 * the dialog and shows a toast; success starts a FilterLoader thread and closes the dialog.
 */
package app.ui.editor;

import android.util.Log;
import android.widget.Toast;

import app.download.DownloadUtil;

public class DownloadCallback implements DownloadUtil.ProgressListener {
    public final FilterFragment fragment;
    public DownloadCallback(FilterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        Log.e(fragment.logTag, "onDownloadFailed: fail");
        // getActivity is read when the callback fires, not when it was created.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.downloadDialog.doDismiss();
                Toast.makeText(fragment.getContext(), "download fail", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onSuccess() {
        Log.e(fragment.logTag, "onDownloadSuccess: ok");
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Filters are decoded on a new thread once the files arrive. The loader starts
                // before downloadDialog.doDismiss is called.
                new Thread(new FilterLoader(fragment)).start();
                fragment.downloadDialog.doDismiss();
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        // No runOnUiThread here, because ProgressUpdater posts the value to the UI thread itself.
        fragment.progressUpdater.onPageChanged(progress);
    }
}
