package app.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages come from a pre-built fragment list, while the page count comes from `icons`.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;
    public final Activity activity;
    public int[] icons;

    public TabPagerAdapter(Activity activity, FragmentManager fm, List<Fragment> fragments,int[] icons) {
        super(fm);
        this.fragments = fragments;
        this.icons = icons;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes from `icons`, not `fragments`. If `fragments` is shorter, getItem() throws
        // for the extra positions.
        return icons.length;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE: pages are always rebuilt on a data change
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the position as text, e.g. "0".
        return String.valueOf(position);
    }

}
