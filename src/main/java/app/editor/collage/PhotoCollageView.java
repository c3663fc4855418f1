/*
 * Lays out a collage of PhotoView children, builds a quick action bar with a single Edit item, and
 * lets a photo dragged onto another trade images with it. The constructor assembles the bar's item
 * view by hand and routes item clicks to PhotoDismissListener. A tap records selectedView and
 * shows the bar. Edit then opens the image picker through MediaLoadCallback, which stores picker
 * and adapter back on this view. photoViews, layoutWidth and layoutHeight are not filled in here,
 * yet findViewAt reads all three when a drop arrives.
 */
package app.editor.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.PicItemAdapter;
import app.model.photo.PhotoItem;
import app.editor.quickaction.ActionClickListener;
import app.editor.quickaction.ActionItem;
import app.editor.quickaction.QuickAction;
import com.common.util.AppUtils;
import com.kongzue.dialog.v3.FullScreenDialog;

import java.util.ArrayList;
import java.util.List;

import sw.superb.instasizeandroid.R;

/**
 * Collage of photo views; a drop swaps two views' images and paths, and bounds scaled by layoutWidth
 * and layoutHeight map each view into shared coordinates.
 */
public class PhotoCollageView extends RelativeLayout implements PhotoView.PhotoViewCallback {

    public static final String TAG = PhotoCollageView.class.getSimpleName();

    /**
     * Action id of the Edit item; PhotoDismissListener compares clicked ids against it.
     */
    static final int ITEM_EDIT = 1;
    /**
     * Orientation passed to QuickAction; the constructor compares the bar's orientation with it to
     * pick the item layout and to decide on separators.
     */
    private static final int ACTION_BAR_HORIZONTAL = 0;

    /**
     * Declares no methods; onPathSelected casts the stored listener to EditPhotoActivity, so that
     * is the type it must actually be.
     */
    public static interface QuickActionClickListener {

    }
    public List<PhotoItem> photoItems;

    public List<PhotoView> photoViews = new ArrayList<>();
    public FullScreenDialog picker;
    public PicItemAdapter adapter;
    public QuickActionClickListener clickListener;
    public QuickAction quickAction;
    /**
     * Set by onPhotoClick; onPathSelected writes the chosen path into this view's photo item, so a
     * tap must come before a picker selection.
     */
    public PhotoView selectedView;
    /**
     * Pixel size of the collage; each item's fractional bound is multiplied by these to get its
     * offset.
     */
    public int layoutWidth;
    public int layoutHeight;
    /**
     * The drag's local state must be the dragged PhotoView and the drop target a PhotoView, or the
     * casts below throw.
     */
    public View.OnDragListener dragListener = new View.OnDragListener() {


        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DROP:
                    PhotoView photoView = (PhotoView) v;
                    // Drop coordinates are relative to v; findViewAt returns null when the point
                    // falls on no view or on the dragged view itself.
                    PhotoView view2 = PhotoCollageView.this.findViewAt(photoView, (PhotoView) event.getLocalState(), event.getX(), event.getY());
                    if (view2 != null) {
                        PhotoView view1 = (PhotoView) event.getLocalState();
                        // If either view has no photo item, the drop is accepted with nothing
                        // changed.
                        if (view2.getPhotoItem() == null || view1.getPhotoItem() == null) {
                            return true;
                        }

                        // Null paths compare as empty, so two views that both lack a path count as
                        // equal and are not swapped.
                        String firstPath = view2.getPhotoItem().imagePath == null ? "" : view2.getPhotoItem().imagePath;
                        String secPath = view1.getPhotoItem().imagePath == null ? "" : view1.getPhotoItem().imagePath;
                        if (!firstPath.equals(secPath)) {
                            // Nothing is swapped unless both views hold a bitmap; view1 is read
                            // and written through getImage and setImage, view2 through its field.
                            if (view2.bitmap != null && view1.getImage() != null) {
                                Bitmap origImage = view1.getImage();
                                view1.setImage(view2.bitmap);

                                view2.bitmap = origImage;
                                // Paths are exchanged with the bitmaps so each photo item keeps
                                // naming the image it now shows.
                                String dummyPath = view1.getPhotoItem().imagePath;
                                view1.getPhotoItem().imagePath = view2.photoItem.imagePath;
                                view2.photoItem.imagePath = dummyPath;

                                view2.refresh();
                                view1.refresh();
                            }
                        }
                    }
                    break;

                // Enter and exit events are accepted but change nothing.
                case DragEvent.ACTION_DRAG_ENTERED:
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
            }
            // Returning true for every event, including the drag start, keeps this view receiving
            // the rest of the drag.
            return true;
        }
    };
    public float zoomScale = 1.0f;

    public PhotoCollageView(Context context, List<PhotoItem> photoItems) {
        super(context);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // Edit, with id ITEM_EDIT, is the only item added to the bar.
        ActionItem editItem = new ActionItem(ITEM_EDIT, getContext().getString(R.string.edit), getResources().getDrawable(R.drawable.black));
        quickAction = new QuickAction(getContext(), ACTION_BAR_HORIZONTAL);
        quickAction.actionItems.add(editItem);
        String title = editItem.title; Drawable icon = editItem.icon;int actionId = editItem.actionId;
        int pos = 0;
        View favContainer;

        // The item layout follows the bar's orientation.
        if (quickAction.orientation == ACTION_BAR_HORIZONTAL) {
            favContainer = quickAction.inflater.inflate(R.layout.action_item_horizontal, null);
        } else {
            favContainer = quickAction.inflater.inflate(R.layout.action_item_vertical, null);
        }
        ImageView img = favContainer.findViewById(R.id.iv_icon);
        TextView text = favContainer.findViewById(R.id.tv_title);

        // A missing icon or title hides its view rather than leaving it blank.
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }
        if (title != null) {
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }
        // pos is read before childPos is incremented, so the click listener gets this item's own
        // index: 0 for the first item.
        pos = quickAction.childPos;
        favContainer.setOnClickListener(new ActionClickListener(quickAction, pos, actionId));
        favContainer.setFocusable(true);
        // A separator is inserted only when childPos shows that items already precede this one.
        favContainer.setClickable(true); if (quickAction.orientation == ACTION_BAR_HORIZONTAL && quickAction.childPos != 0) {
            View separator = quickAction.inflater.inflate(R.layout.horiz_separator, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            separator.setPadding(5, 0, 5, 0);
            separator.setLayoutParams(params);
            quickAction.track.addView(separator, quickAction.insertPos);quickAction.insertPos++;
        }
        // insertPos advances after each added view so the next item or separator lands after it.
        quickAction.track.addView(favContainer, quickAction.insertPos);
        quickAction.childPos++;
        // Item clicks go to PhotoDismissListener, which opens the picker for Edit.
        quickAction.insertPos++;quickAction.itemClickListener = new PhotoDismissListener(this);
        NoOpActionListener dismissListener = new NoOpActionListener(this);
        // The popup reports its dismissal to the QuickAction, whose own dismiss listener is the
        // no-op one set next.
        quickAction.popupWindow.setOnDismissListener(quickAction);
        quickAction.dismissListener = dismissListener;
        this.photoItems = photoItems;
    }

    // Returns the view under the drop point, or null when that is the dragged view itself.
    protected PhotoView findViewAt(PhotoView photoView, PhotoView local, float x, float y) {
        // Turns the drop point into collage coordinates. With bound.left 0.5, layoutWidth 400 and x 30,
        // x becomes 200 + 30 = 230. The cast truncates only the offset.
        x = (int) (photoView.getPhotoItem().bound.left * layoutWidth) + x;
        y = (int) (photoView.getPhotoItem().bound.top * layoutHeight) + y;
        // Views are scanned from last to first, so where shapes overlap the later entry in
        // photoViews is hit.
        for (int i = photoViews.size() - 1; i >= 0; i--) {
            PhotoView view = photoViews.get(i);
            // Each candidate is tested in its own coordinates by taking away its offset:
            // continuing the example, a view with bound.left 0.25 gets localX 230 - 100 = 130.
            float localX = x - view.getPhotoItem().bound.left * layoutWidth;
            float localY = y - view.getPhotoItem().bound.top * layoutHeight;

            if (AppUtils.containsPoint(view.shape, new PointF(localX, localY))) {
                // Landing on the dragged view returns null at once, even if a view earlier in the
                // list also contains the point.
                if (view == local) {
                    return null;
                }
                return view;
            }
        }
        return null;
    }

    public void setQuickActionClickListener(QuickActionClickListener quickActionClickListener) {
        this.clickListener = quickActionClickListener;
        Log.e(TAG, "setQuickActionClickListener: 1231");
    }

    /**
     * A tapped photo becomes the one the quick action bar's Edit replaces, and the bar shows over it.
     */
    @Override
    public void onPhotoClick(PhotoView view) {
        selectedView = view;
        quickAction.show(view);
    }

    /**
     * Every PhotoView moves by the same x and y; the collage layout itself is not moved.
     */
    public void translateItems(float x, float y) {
        for (PhotoView v : photoViews) {
            v.translate(x, y);
        }
    }
}
