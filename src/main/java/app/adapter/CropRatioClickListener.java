/*
 * Reacts to a tap on a crop ratio icon by making it the only selected one and setting the crop
 * view's aspect ratio to match. It then rebinds the adapter so the highlight moves. It reaches the
 * crop view through the adapter's listener, which must be a CropActivity.RatioListener.
 */
package app.adapter;

import android.view.View;

import sw.superb.instasizeandroid.ui.activity.CropActivity;

public class CropRatioClickListener implements View.OnClickListener {
    public final int position;
    public final CropRatioAdapter adapter;

    @Override
    public void onClick(View view) {
        for (int i = 0; i < this.adapter.selectedFlags.size(); i++) {
            this.adapter.selectedFlags.set(i, Boolean.FALSE);
        }
        this.adapter.selectedFlags.set(this.position, Boolean.TRUE);
        CropActivity.RatioListener ratioListener = (CropActivity.RatioListener) this.adapter.listener;
        CropActivity activity = ratioListener.activity;
        // The first entry crops freely; every other entry fixes the aspect ratio.
        if (position == 0) {
            activity.cropImageView.setFixedAspectRatio(false);
        } else {
            activity.cropImageView.setFixedAspectRatio(true);
        }
        // Position 0 sets no ratio and only unlocks it, keeping whatever ratio was set before.
        // Positions 1 to 4 set 1:1, 3:4, 4:3 and 16:9 as width to height.
        if (position == 1) {
            activity.cropImageView.setAspectRatio(1, 1);
        } else if (position == 2) {
            activity.cropImageView.setAspectRatio(3, 4);
        } else if (position == 3) {
            activity.cropImageView.setAspectRatio(4, 3);
        } else if (position == 4) {
            activity.cropImageView.setAspectRatio(16, 9);
        }
        // Rebinds after the flags change so the tapped icon switches to its selectedIcons image.
        this.adapter.notifyDataSetChanged();
    }

    public CropRatioClickListener(CropRatioAdapter cropRatioAdapter, int position) {
        this.adapter = cropRatioAdapter;
        this.position = position;
    }
}
