/*
 * Waits for layout to produce real sizes, then does a one-time sizing of the edit views. The photo
 * view is set to the display width and the container height, and the background label is set to
 * 1.2 times both.
 */
package app.ui.editor.listener;

import android.graphics.Color;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

public class EditPhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final EditPhotoActivity activity;

    public EditPhotoLayoutListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The container size is captured only while both values are still 0, so later layout
        // passes keep the first measured size.
        if (activity.containerWidth == 0 && activity.containerHeight == 0) {
            activity.containerWidth = activity.photoView.getMeasuredWidth();
            activity.containerHeight = activity.photoView.getMeasuredHeight();
        }

        // sizingPending is cleared at once, so the resizing below runs one time only.
        if (activity.display.getWidth() > 0
                && activity.containerHeight > 0 && activity.sizingPending) {
            // Both display width and container height must be positive first, so this waits until
            // a layout pass has measured the views.
            activity.sizingPending = false;

            activity.photoParams.width = activity.display.getWidth();
            activity.photoParams.height = activity.containerHeight;

            // The int cast truncates; with width 1080 and height 1500, the background becomes 1296
            // by 1800.
            activity.backgroundParams.width = (int) (activity.display.getWidth() * 1.2);
            activity.backgroundParams.height = (int) (activity.containerHeight * 1.2);

            activity.backgroundLabel.setLayoutParams(activity.backgroundParams);
            activity.backgroundLabel.setBackgroundColor(Color.RED);

            activity.secondPhotoView.setLayoutParams(activity.photoParams);
            activity.secondPhotoView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }
}
