/*
 * Builds filter previews on a background thread. For each asset path from
 * ViewUtils.getZipAssetPaths it loads the filter image, applies it to FilterFragment.sourceBitmap
 * through FaceArt, and files the result in the fragment's category lists, storing the path's
 * position i in the matching index list. After each path it posts an adapter refresh to the UI
 * thread while the activity is still alive.
 */
package app.ui.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import app.download.ViewUtils;
import app.editor.model.ImageEntry;
import sw.superb.idphotoandroid.FaceArt;

public class FilterLoader implements Runnable {

    public final FilterFragment fragment;
    public FilterLoader(FilterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // filterPaths is replaced first, so the indexes stored below and later read by
        // FilterSelectListener point into this list.
        fragment.filterPaths = ViewUtils.getZipAssetPaths();
        for (int i = 0; i < fragment.filterPaths.size(); i++) {
            Bitmap imageFromAssetsFile = ViewUtils.loadAssetBitmap(fragment.getContext(), fragment.filterPaths.get(i));
            // A path whose image fails to load, or a null sourceBitmap, is only logged; that index
            // then appears in no index list.
            if (imageFromAssetsFile != null && FilterFragment.sourceBitmap != null) {
                Bitmap filteredBitmap = FaceArt.getInstance(fragment.getActivity()).applyFilter(FilterFragment.sourceBitmap, imageFromAssetsFile);
                ImageEntry entry = new ImageEntry();
                entry.bitmap = filteredBitmap;
                entry.path = fragment.filterPaths.get(i);

                // Monochrome membership is decided by name, so these four paths are also placed in
                // warm or cool by their position.
                if (fragment.filterPaths.get(i).equals("zips/sw_radio.jpg")
                        || fragment.filterPaths.get(i).equals("zips/sw_c1.jpg") ||
                        fragment.filterPaths.get(i).equals("zips/sw_c2.jpg") ||
                        fragment.filterPaths.get(i).equals("zips/sw_c3.jpg")
                ) {
                    fragment.monochromeFilters.add(entry);
                    fragment.monochromeIndexes.add(i);
                }

                // The first 47 filters are warm, the next 51 are cool
                if (i < 47) {
                    fragment.warmFilters.add(entry);
                    fragment.warmIndexes.add(i);
                }

                if (i >= 47 && i < 98) {
                    fragment.coolFilters.add(entry);
                    fragment.coolIndexes.add(i);
                }

                fragment.allFilters.add(entry);
                fragment.allIndexes.add(i);

            } else {
                Log.e(fragment.logTag, "run: imageFromAssetsFile is null");
            }

            // A null, finishing or destroyed activity skips the refresh, so no UI work is posted
            // once the screen is gone.
            Activity activity = fragment.getActivity();
            boolean isDestroyed = true;
            if (activity != null && !activity.isFinishing()) {
                isDestroyed = activity.isDestroyed();
            }
            if (!isDestroyed) {
                // Copied into an effectively final local so the posted Runnable can capture this
                // iteration's value.
                int currentIndex = i;
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is refreshed at these five positions and after the last
                        // filter, not after every filter.
                        if (currentIndex == 5) {
                            fragment.filterAdapter.notifyDataSetChanged();
                        }

                        if (currentIndex == 10) {
                            fragment.filterAdapter.notifyDataSetChanged();
                        }
                        if (currentIndex == 25) {
                            fragment.filterAdapter.notifyDataSetChanged();
                        }
                        if (currentIndex == 40) {
                            fragment.filterAdapter.notifyDataSetChanged();
                        }
                        if (currentIndex == 98) {
                            fragment.filterAdapter.notifyDataSetChanged();
                        }
                        if (currentIndex == fragment.filterPaths.size() - 1) {
                            fragment.filterAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }

        }
    }
}
