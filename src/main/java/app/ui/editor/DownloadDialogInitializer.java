package app.ui.editor;

import android.view.View;

import sw.superb.instasizeandroid.R;

public class DownloadDialogInitializer implements e.e.a.e.a.a_2 {
    public final FilterFragment fragment;

    public DownloadDialogInitializer(final FilterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Binds the dialog's circle indicator so ProgressUpdater has a view to update.
     */
    @Override
    public void a(e.e.a.e.a entries, View view) {
        fragment.progressIndicator = view.findViewById(R.id.circle_indicator);
    }
}
