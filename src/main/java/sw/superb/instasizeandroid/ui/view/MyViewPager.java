/*
 * Turns off both of ViewPager's touch paths, so only code can change the page.
 */
package sw.superb.instasizeandroid.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The editor's tab pager. Pages change through the tabs alone: it takes no finger swipes, so the
 * touches go to the pages' own controls.
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so children receive every touch.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that no child takes are not consumed and pass on to the parent.
        return false;
    }
}
