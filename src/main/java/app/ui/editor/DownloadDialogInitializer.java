/*
 * Binds the download dialog's layout by storing its circular progress indicator in the fragment,
 * where ProgressUpdater later updates it.
 */
package app.ui.editor;

import android.view.View;

import com.kongzue.dialog.v3.CustomDialog;

import sw.superb.instasizeandroid.R;

public class DownloadDialogInitializer implements CustomDialog.OnBindView {
    public final FilterFragment fragment;

    public DownloadDialogInitializer(final FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBind(CustomDialog dialog, View view) {
        fragment.progressIndicator = view.findViewById(R.id.circle_indicator);
    }
}
