/*
 * On the done click, returns RESULT_OK with an empty intent to the caller and closes the picker.
 */
package app.ui.editor.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import sw.superb.instasizeandroid.ui.activity.SelectPicActivity;

public class SelectPicDoneListener implements View.OnClickListener {

    public final SelectPicActivity activity;

    public SelectPicDoneListener(SelectPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
        // Called right after finish, so the closing animation is turned off.
        activity.overridePendingTransition(0, 0);
    }

}
