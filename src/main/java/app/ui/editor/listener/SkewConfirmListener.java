/*
 * On the confirm click, closes the skew screen with RESULT_OK and an empty intent, so the caller
 * gets only the result code.
 */
package app.ui.editor.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import sw.superb.instasizeandroid.ui.activity.SkewActivity;

public class SkewConfirmListener implements View.OnClickListener {

    public final SkewActivity activity;

    public SkewConfirmListener(SkewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent resultIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
