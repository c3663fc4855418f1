package app.editor.collage;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.FullScreenDialog;

import app.editor.quickaction.QuickAction;
import sw.superb.instasizeandroid.R;

/**
 * The collage's quick action bar: Edit opens the chooser of device images.
 */
public class PhotoDismissListener implements QuickAction.OnActionItemClickListener {

    public final PhotoCollageView quickBar;

    public PhotoDismissListener(PhotoCollageView quickBar) {

        this.quickBar = quickBar;
    }

    @Override
    public void onItemClick(QuickAction source, int pos, int actionId) {
        if (actionId == PhotoCollageView.ITEM_EDIT) {
            FullScreenDialog.show((AppCompatActivity) quickBar.getContext(), R.layout.full_replace, new MediaLoadCallback(quickBar));
        }
    }


}
