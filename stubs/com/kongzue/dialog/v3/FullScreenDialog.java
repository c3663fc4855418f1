package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Stand-in for an outside library that isn't served (Kongzue Dialog's full-screen dialog): the
 * layout sits under a top bar with a cancel text on the left and an ok text on the right; either
 * closes the dialog.
 */
public class FullScreenDialog extends AppCompatDialog {
    /** Texts of the bar's cancel and ok buttons; refreshView() shows them. */
    public String cancelButton = "Cancel";
    public String okButton = "OK";
    public TextView cancelView, okView;

    public FullScreenDialog(AppCompatActivity activity) {
        super(activity);
    }

    /** Makes and shows the dialog with layoutRes under its bar, handing the layout to onBindView. */
    public static FullScreenDialog show(AppCompatActivity activity, int layoutRes, OnBindView onBindView) {
        final FullScreenDialog dialog = new FullScreenDialog(activity);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both bar texts only dismiss the dialog and take no handler of their own, whereas the
        // library's ok and cancel buttons accept click listeners.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.doDismiss();
            }
        };
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics()));
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        dialog.cancelView = barText(activity, padding, close);
        dialog.okView = barText(activity, padding, close);
        View gap = new View(activity);
        bar.addView(dialog.cancelView);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(dialog.okView);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = LayoutInflater.from(activity).inflate(layoutRes, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.refreshView();
        onBindView.onBind(dialog, content);
        dialog.show();
        return dialog;
    }

    private static TextView barText(AppCompatActivity activity, int padding, View.OnClickListener close) {
        TextView text = new TextView(activity);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setOnClickListener(close);
        return text;
    }

    /** Shows cancelButton and okButton on the bar. */
    public void refreshView() {
        cancelView.setText(cancelButton);
        okView.setText(okButton);
    }

    /** Closes the dialog. */
    public void doDismiss() {
        dismiss();
    }

    /** Fills the dialog's layout once it is inflated. */
    public interface OnBindView {
        void onBind(FullScreenDialog dialog, View rootView);
    }
}
