/*
 * Holds the home activity and a title and subtitle TextView, all set once at construction, and has
 * the type SavedPhotoAdapter.SavedPhotoListener.
 */
package app.ui.editor.listener;

import android.widget.TextView;

import app.adapter.SavedPhotoAdapter;
import sw.superb.instasizeandroid.ui.activity.HomeActivity;

public class HomeTextHolder implements SavedPhotoAdapter.SavedPhotoListener {

    public final HomeActivity activity;
    public final TextView titleView;
    public final TextView subtitleView;

    public HomeTextHolder(HomeActivity activity, TextView titleView, TextView subtitleView) {
        this.activity = activity;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
