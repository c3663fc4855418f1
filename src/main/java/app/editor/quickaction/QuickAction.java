/*
 * Wraps a PopupWindow whose content is the inflated quickaction_popup layout, with track as the
 * container for item views. Callers fill track and set the listeners, then call show with an
 * anchor. dismiss closes the window, and onDismiss forwards to dismissListener when one is set.
 */
package app.editor.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import sw.superb.instasizeandroid.R;

/**
 * A popup bar of action items shown over an anchor view. Callers inflate each item's view into
 * track at insertPos (orientation 0 lays them out horizontally) and give it an
 * ActionClickListener; a tap reaches itemClickListener and closes the popup, and every close
 * reaches dismissListener.
 */
public class QuickAction implements PopupWindow.OnDismissListener {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public List<ActionItem> actionItems = new ArrayList<>();
    public int orientation;
    public LayoutInflater inflater;
    public ViewGroup track;
    public int childPos = 0;
    public int insertPos = 0;
    public OnActionItemClickListener itemClickListener;
    public OnDismissListener dismissListener;
    public PopupWindow popupWindow;

    public QuickAction(Context context, int orientation) {
        this.orientation = orientation;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, since the popup window holds the content.
        View rootView = inflater.inflate(R.layout.quickaction_popup, null);
        track = rootView.findViewById(R.id.tracks);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(rootView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions, the window needs a background drawable, here transparent, to
        // close on an outside touch. Being focusable lets the back key close it too.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the bar centred over the anchor, or under it when there is no room above.
     */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View rootView = popupWindow.getContentView();
        // UNSPECIFIED, passed as a spec, is size 0 in unspecified mode, so the content measures to
        // its own natural size.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = rootView.getMeasuredWidth();
        int height = rootView.getMeasuredHeight();
        int screenWidth = anchor.getRootView().getWidth();
        int x = location[0] + (anchor.getWidth() - width) / 2;
        // Example: an anchor at x 100 that is 50 wide, a popup 200 wide and a root 720 wide give x
        // = 100 - 75 = 25, which is inside 0..520 and kept. A popup wider than the root lands at
        // 0.
        x = Math.max(0, Math.min(x, screenWidth - width));
        int y = location[1] - height;
        // With no room above the anchor, y moves to the anchor's bottom edge.
        if (y < 0) {
            y = location[1] + anchor.getHeight();
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
