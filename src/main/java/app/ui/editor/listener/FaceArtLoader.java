/*
 * Runs off the UI thread and builds the filter list. For each zipped asset path, it loads the
 * asset bitmap, applies it through FaceArt to the shared background bitmap, and appends an
 * ImageEntry to the activity's filterModels. The adapter is refreshed on the UI thread at a few
 * indices.
 */
package app.ui.editor.listener;

import android.graphics.Bitmap;
import android.util.Log;

import app.download.ViewUtils;
import app.editor.model.ImageEntry;
import sw.superb.idphotoandroid.FaceArt;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

public class FaceArtLoader implements Runnable {
    public final EditPhotoActivity activity;

    public FaceArtLoader(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity's name list is replaced here, and the UI-thread check below reads it again.
        activity.filterNames = ViewUtils.getZipAssetPaths();
        for (int i = 0; i < activity.filterNames.size(); i++) {
            Bitmap assetBitmap = ViewUtils.loadAssetBitmap(activity, activity.filterNames.get(i));
            // An asset that fails to load adds no entry, so filterModels can be shorter than
            // filterNames and its positions can differ from name indices.
            if (assetBitmap != null) {
                // Every filter is applied to the same static backgroundBitmap, so that bitmap must
                // be set before this thread starts.
                Bitmap filterBitmap = FaceArt.getInstance(activity).applyFilter(EditPhotoActivity.backgroundBitmap, assetBitmap);
                ImageEntry model = new ImageEntry();
                model.bitmap = filterBitmap;
                model.path = activity.filterNames.get(i);
                activity.filterModels.add(model);
            } else {
                Log.e(activity.logTag, "run: imageFromAssetsFile is null");
            }
            // The anonymous Runnable can only capture an effectively final value, so it gets a
            // copy of the loop index.
            int finalI = i;
            // refresh the filter list at a few fixed points while loading
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Refresh happens at these indices and after the last name. A list of 30
                    // names refreshes at 5, 10, 25 and 29.
                    if (finalI == 5) {
                        activity.filterAdapter.notifyDataSetChanged();
                    }
                    if (finalI == 10) {
                        activity.filterAdapter.notifyDataSetChanged();
                    }
                    if (finalI == 25) {
                        activity.filterAdapter.notifyDataSetChanged();
                    }
                    if (finalI == 40) {
                        activity.filterAdapter.notifyDataSetChanged();
                    }
                    if (finalI == 98) {
                        activity.filterAdapter.notifyDataSetChanged();
                    }
                    if (finalI == activity.filterNames.size() - 1) {
                        activity.filterAdapter.notifyDataSetChanged();
                    }
                }
            });

        }
    }
}
