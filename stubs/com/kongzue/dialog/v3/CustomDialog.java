package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Stand-in for an outside library that isn't served (Kongzue Dialog's custom-layout dialog). The
 * layout fills a window the size of the screen over the dimmed activity; the window itself is
 * transparent, so the layout's own backgrounds and gravity place its panel.
 */
public class CustomDialog extends AppCompatDialog {

    public CustomDialog(AppCompatActivity activity) {
        super(activity);
    }

    /** Makes the dialog from layoutRes and hands its view to onBindView at once; show() shows it. */
    public static CustomDialog build(AppCompatActivity activity, int layoutRes, OnBindView onBindView) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(activity);
        View view = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        container.addView(view);
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is bound here, before show() is called, whereas the library binds it when the
        // dialog is shown.
        onBindView.onBind(dialog, view);
        return dialog;
    }

    /** Dismisses the dialog. */
    public void doDismiss() {
        dismiss();
    }

    /** Binds the dialog's views once its layout is inflated. */
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }
}
