package app.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import d.m.b.c0;
import d.m.b.h0;
import d.m.b.m;

import java.util.List;

/**
 * Pages come from a pre-built fragment list, while the page count comes from `pageKeys`.
 */
public class TabPagerAdapter extends h0 {
    public final List<m> fragments;
    public final Activity activity;
    public int[] pageKeys;

    public TabPagerAdapter(Activity activity, c0 fm, List<m> fragments,int[] pageKeys) {
        super(fm);
        this.fragments = fragments;
        this.pageKeys = pageKeys;
        this.activity = activity;
    }

    @Override
    public int c() {
        // The count comes from `pageKeys`, not `fragments`. If `fragments` is shorter, g() throws
        // for the extra positions.
        return pageKeys.length;
    }

    @Override
    public int d(@NonNull Object object) {
        // POSITION_NONE: pages are always rebuilt on a data change
        return -2;
    }

    @Override
    public m g(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence e(int position) {
        // The title is the position as text, e.g. "0".
        return String.valueOf(position);
    }

}
