/*
 * Toggles the selection of one saved photo and updates the home screen to match. It finds the
 * first selected photo to use as the edit preview. It counts the selections to switch the title
 * and subtitle backgrounds and the clickability of moreHomeLayout and upLayout, and it shows the
 * bottom bar while any photo is selected. The adapter's listener must be a HomeTextHolder, through
 * which the activity's views and fields are reached.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.List;

import app.ui.editor.listener.HomeTextHolder;
import sw.superb.instasizeandroid.R;
import sw.superb.instasizeandroid.ui.activity.HomeActivity;

public class PhotoClickListener implements View.OnClickListener {
    public final SavedPhotoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        if (this.adapter.selected.get(this.position)) {
            this.adapter.selected.set(this.position, Boolean.FALSE);
        } else {
            this.adapter.selected.set(this.position, Boolean.TRUE);
        }
        // The first selected photo becomes the preview.
        Bitmap bitmap = null;
        int i = 0;
        // Each unselected entry before the first selected one sets enabled to false, so enabled
        // ends true only when some photo is selected. For selected FALSE, TRUE, TRUE the bitmap is
        // bitmaps.get(1).
        while (true) {
            if (i >= this.adapter.selected.size()) {
                break;
            } else if (this.adapter.selected.get(i)) {
                this.adapter.enabled = true;
                bitmap = this.adapter.bitmaps.get(i);
                break;
            } else {
                this.adapter.enabled = false;
                i++;
            }
        }
        boolean enabled = this.adapter.enabled;
        List<Boolean> list = this.adapter.selected;
        HomeTextHolder homeTextHolder = (HomeTextHolder) this.adapter.listener;
        HomeActivity homeActivity = homeTextHolder.activity;
        // The activity receives the adapter's own list, not a copy, so later toggles show up in
        // selectedFlags without another assignment.
        homeActivity.selectedFlags = list;
        Log.e(homeActivity.logTag, "itemOnClickListener: " + homeTextHolder.activity.selectedFlags);
        int selectedCount = 0;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j)) {
                selectedCount++;
            }
        }
        // Two or more selections switch to the alternate backgrounds and make both layouts
        // unclickable; zero or one restores them.
        if (selectedCount > 1) {
            homeTextHolder.titleView.setBackgroundResource(R.mipmap.more2_home);
            homeTextHolder.subtitleView.setBackgroundResource(R.mipmap.up2);
            homeTextHolder.activity.moreHomeLayout.setClickable(false);
            homeTextHolder.activity.upLayout.setClickable(false);
        } else {
            homeTextHolder.titleView.setBackgroundResource(R.mipmap.more_home);
            homeTextHolder.subtitleView.setBackgroundResource(R.mipmap.up);
            homeTextHolder.activity.moreHomeLayout.setClickable(true);
            homeTextHolder.activity.upLayout.setClickable(true);
        }
        if (enabled) {
            // bitmaps must hold a non-null entry at the first selected index, since compress is
            // called on it next.
            homeTextHolder.activity.previewBitmap = bitmap;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Stores the preview as a JPEG at quality 50, Base64-encoded with the default flags
            // (Base64.DEFAULT).
            homeTextHolder.activity.previewBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            homeTextHolder.activity.editPhotoBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            // The bottom bar replaces the pick button while a photo is selected.
            homeTextHolder.activity.bottomLayout.setVisibility(View.VISIBLE);
            homeTextHolder.activity.selectPicButton.setVisibility(View.GONE);
        } else {
            homeTextHolder.activity.bottomLayout.setVisibility(View.GONE);
            homeTextHolder.activity.selectPicButton.setVisibility(View.VISIBLE);
        }
        this.adapter.notifyDataSetChanged();
    }

    public PhotoClickListener(SavedPhotoAdapter savedPhotoAdapter, int position) {
        this.adapter = savedPhotoAdapter;
        this.position = position;
    }
}
