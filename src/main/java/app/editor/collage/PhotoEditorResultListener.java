package app.editor.collage;

import android.util.Log;

import app.adapter.PicItemAdapter;

import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

public class PhotoEditorResultListener implements PicItemAdapter.PicSelectListener {

    public final PhotoCollageView collage;

    public PhotoEditorResultListener(PhotoCollageView collage) {
        this.collage = collage;
    }

    @Override
    public void onPathSelected(String path) {
        // clickListener must be an EditPhotoActivity, or this cast throws.
        EditPhotoActivity activity = (EditPhotoActivity)collage.clickListener;
        // Replaces the tapped photo, which is then read from its path.
        collage.selectedView.photoItem.imagePath = path;
        collage.selectedView.photoItem.hasBackground = false;
        activity.containerLayout.removeView(activity.collageView);
        // The layout is rebuilt from the changed model after the old collage is removed.
        activity.buildLayout(activity.currentModel);
        Log.e(activity.logTag, "resultFromPhotoEditor2: "+path);
        collage.picker.doDismiss();
    }
}
