/*
 * Adapter callback for a background photo picked by path. It updates the ZoomFragment's state and
 * option listener, then closes the fragment's chooser dialog.
 */
package app.ui.editor;

import app.adapter.PicItemAdapter;

public class PhotoPickListener implements PicItemAdapter.PicSelectListener {
    public final ZoomFragment owner;

    @Override
    public void onPathSelected(String path) {
        // Filters are flagged on before the listener runs, so it already sees them enabled; the
        // chooser closes afterwards.
        owner.filtersEnabled = true;
        owner.optionListener.setPhotoBackground(path);
        owner.chooserDialog.doDismiss();
    }

    public PhotoPickListener(ZoomFragment owner) {
        this.owner = owner;
    }
}
