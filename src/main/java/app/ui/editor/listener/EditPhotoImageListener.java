/*
 * When a filter is picked in the adapter, shows the filtered bitmap in the activity's second photo
 * view.
 */
package app.ui.editor.listener;

import com.bumptech.glide.Glide;
import android.graphics.Bitmap;

import app.adapter.FilterAdapter;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

public class EditPhotoImageListener implements FilterAdapter.FilterListener {

    public final EditPhotoActivity activity;

    public EditPhotoImageListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(Bitmap bitmap, int position, String imageName) {
        // Glide does the loading and sets the result on the target view.
        Glide.with(activity).load(bitmap).into(activity.secondPhotoView);
    }
}
