package app.ui.editor;

import app.adapter.PicItemAdapter;

public class TextSubmitListener implements PicItemAdapter.PicSelectListener {
    public final ZoomFragment owner;

    @Override
    public void onPathSelected(String path) {
        // Filters are flagged on before the listener runs, so it already sees them enabled; the
        // chooser closes afterwards.
        ZoomFragment zoom = owner;
        zoom.filtersEnabled = true;
        zoom.optionListener.setPattern(path);
        owner.chooserDialog.doDismiss();
    }

    public TextSubmitListener(ZoomFragment owner) {
        this.owner = owner;
    }
}
