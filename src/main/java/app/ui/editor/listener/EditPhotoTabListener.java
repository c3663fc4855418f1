/*
 * Keeps the tab strip and the view pager in step. A selected tab gets its icon from
 * selectedTabIcons and moves the pager to its page, while an unselected tab gets its icon back
 * from tabIcons. Each tab needs a custom view containing R.id.tabIcon, both icon arrays need six
 * entries, and positions above 5 are ignored.
 */
package app.ui.editor.listener;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;

import sw.superb.instasizeandroid.R;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;
import app.ui.editor.AdjustFragment;

public class EditPhotoTabListener implements TabLayout.OnTabSelectedListener {

    public final EditPhotoActivity activity;

    public EditPhotoTabListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ImageView imageView = tab.getCustomView().findViewById(R.id.tabIcon);
        // Position n uses icon index n and pager page n, for n from 0 to 5.
        if (tab.getPosition() == 0) {
            imageView.setImageResource(activity.selectedTabIcons[0]);
            activity.viewPager.setCurrentItem(0);
        } else if (tab.getPosition() == 1) {
            imageView.setImageResource(activity.selectedTabIcons[1]);
            activity.viewPager.setCurrentItem(1);
        } else if (tab.getPosition() == 2) {
            imageView.setImageResource(activity.selectedTabIcons[2]);
            activity.viewPager.setCurrentItem(2);
        } else if (tab.getPosition() == 3) {
            imageView.setImageResource(activity.selectedTabIcons[3]);
            activity.viewPager.setCurrentItem(3);
        } else if (tab.getPosition() == 4) {
            imageView.setImageResource(activity.selectedTabIcons[4]);
            activity.viewPager.setCurrentItem(4);
        } else if (tab.getPosition() == 5) {
            imageView.setImageResource(activity.selectedTabIcons[5]);
            activity.viewPager.setCurrentItem(5);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // This branch also moves the pager to the old tab's page, but TabLayout reports the
        // unselected tab before the newly selected one. The selection handler therefore runs last
        // and leaves the pager on the new page.
        ImageView imageView = tab.getCustomView().findViewById(R.id.tabIcon);
        if (tab.getPosition() == 0) {
            imageView.setImageResource(activity.tabIcons[0]);
            activity.viewPager.setCurrentItem(0);
        } else if (tab.getPosition() == 1) {

            imageView.setImageResource(activity.tabIcons[1]);
            activity.viewPager.setCurrentItem(1);
        } else if (tab.getPosition() == 2) {
            imageView.setImageResource(activity.tabIcons[2]);
            activity.viewPager.setCurrentItem(2);
            // When leaving tab 2, the shared static top line in AdjustFragment is hidden or shown
            // according to hideEditing.
            if (activity.hideEditing) {
                AdjustFragment.topLine.setVisibility(View.INVISIBLE);
            } else {
                AdjustFragment.topLine.setVisibility(View.VISIBLE);
            }
        } else if (tab.getPosition() == 3) {
            imageView.setImageResource(activity.tabIcons[3]);
            activity.viewPager.setCurrentItem(3);
        } else if (tab.getPosition() == 4) {
            imageView.setImageResource(activity.tabIcons[4]);
            activity.viewPager.setCurrentItem(4);
        } else if (tab.getPosition() == 5) {
            imageView.setImageResource(activity.tabIcons[5]);
            activity.viewPager.setCurrentItem(5);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
