/*
 * Shows the fragment's download dialog; FilterFragment posts it to the UI thread before starting
 * the download.
 */
package app.ui.editor;

public class ShowDownloadDialogTask implements Runnable {

    public final FilterFragment fragment;
    public ShowDownloadDialogTask(FilterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.downloadDialog.show();
    }
}
