/*
 * Forwards download progress to the dialog's circular indicator, posting each value to the UI
 * thread so the view is only touched there.
 */
package app.ui.editor;

import app.editor.gesture.ScrollHandler;

public class ProgressUpdater extends ScrollHandler {

    public final FilterFragment fragment;

    public ProgressUpdater(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageChanged(final int progress) {
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Relies on DownloadDialogInitializer having already bound progressIndicator.
                fragment.progressIndicator.setProgress(progress);
            }
        });
    }
}
