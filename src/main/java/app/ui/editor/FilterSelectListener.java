/*
 * Applies the tapped filter to the photo being edited. The adapter reports the tapped position
 * within the list shown for a type; the matching index list turns that position into a filterPaths
 * index, and the filter image is reloaded from that path. It is applied to
 * EditPhotoActivity.editedBitmap through FaceArt, and the result goes to the host's
 * onFilterApplied.
 */
package app.ui.editor;

import android.graphics.Bitmap;

import app.adapter.FilterAdapter;
import app.download.ViewUtils;
import sw.superb.idphotoandroid.FaceArt;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

public class FilterSelectListener implements FilterAdapter.FilterListener {

    public final FilterFragment fragment;
    public FilterSelectListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Bitmap bitmap, int index, String type) {
        // Example: the third warm preview arrives as index 2, and warmIndexes.get(2) gives its
        // position in filterPaths. Any type string other than these four does nothing.
        switch (type) {
            case "all":
                // The filter is applied to editedBitmap, not to the preview bitmap passed in as
                // the first parameter.
                Bitmap allFilter = ViewUtils.loadAssetBitmap(fragment.getContext(), fragment.filterPaths.get(fragment.allIndexes.get(index)));
                fragment.listener.onFilterApplied(FaceArt.getInstance(fragment.getActivity()).applyFilter(EditPhotoActivity.editedBitmap, allFilter));
                break;
            case "warm":
                Bitmap warmFilter = ViewUtils.loadAssetBitmap(fragment.getContext(), fragment.filterPaths.get(fragment.warmIndexes.get(index)));
                fragment.listener.onFilterApplied(FaceArt.getInstance(fragment.getActivity()).applyFilter(EditPhotoActivity.editedBitmap, warmFilter));
                break;
            case "cool":
                Bitmap coolFilter = ViewUtils.loadAssetBitmap(fragment.getContext(), fragment.filterPaths.get(fragment.coolIndexes.get(index)));
                fragment.listener.onFilterApplied(FaceArt.getInstance(fragment.getActivity()).applyFilter(EditPhotoActivity.editedBitmap, coolFilter));
                break;
            case "monochrome":
                Bitmap monochromeFilter = ViewUtils.loadAssetBitmap(fragment.getContext(), fragment.filterPaths.get(fragment.monochromeIndexes.get(index)));
                fragment.listener.onFilterApplied(FaceArt.getInstance(fragment.getActivity()).applyFilter(EditPhotoActivity.editedBitmap, monochromeFilter));
                break;
        }
    }
}
