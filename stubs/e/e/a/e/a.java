package e.e.a.e;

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
 * Stand-in for an outside library that isn't served (a custom-layout dialog). The layout fills a
 * window the size of the screen over the dimmed activity; the window itself is transparent, so the
 * layout's own backgrounds and gravity place its panel.
 */
public class a extends AppCompatDialog {
    /** Whether back closes the dialog; read when it is shown. */
    public boolean q = true;

    public a(AppCompatActivity activity) {
        super(activity);
    }

    /** Makes the dialog from layoutRes and hands its view to onBind at once; h() shows it. */
    public static a m(AppCompatActivity activity, int layoutRes, a_2 onBind) {
        a dialog = new a(activity);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(activity);
        View view = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        container.addView(view);
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        onBind.a(dialog, view);
        return dialog;
    }

    /** Shows the dialog. */
    public void h() {
        setCancelable(q);
        show();
    }

    /** Dismisses the dialog. */
    public void d() {
        dismiss();
    }

    /** Binds the dialog's views once its layout is inflated. */
    public interface a_2 {
        void a(a dialog, View v);
    }
}
