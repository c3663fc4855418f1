/*
 * Receives item clicks from the collage's quick action bar and, for the Edit id, shows a
 * full-screen dialog whose contents MediaLoadCallback binds.
 */
package app.editor.collage;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.FullScreenDialog;

import app.editor.quickaction.QuickAction;
import sw.superb.instasizeandroid.R;

/**
 * The collage's quick action bar: Edit opens the chooser of device images.
 */
public class PhotoDismissListener implements QuickAction.OnActionItemClickListener {

    public final PhotoCollageView collage;

    public PhotoDismissListener(PhotoCollageView collage) {

        this.collage = collage;
    }

    @Override
    public void onItemClick(QuickAction source, int pos, int actionId) {
        // Clicks with any other action id are ignored.
        if (actionId == PhotoCollageView.ITEM_EDIT) {
            // The collage's context must be an AppCompatActivity, or this cast throws.
            FullScreenDialog.show((AppCompatActivity) collage.getContext(), R.layout.full_replace, new MediaLoadCallback(collage));
        }
    }


}
