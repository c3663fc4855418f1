/*
 * Wires the two buttons of the save dialog's view when the dialog binds it; both dismiss the
 * dialog first, and only save_home also leaves the editor.
 */
package photo.editor.app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.kongzue.dialog.v3.CustomDialog;

import sw.superb.instasizeandroid.R;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;
import sw.superb.instasizeandroid.ui.activity.HomeActivity;

/**
 * Binds the save dialog: save_close closes it and stays in the editor; save_home goes back to
 * Home, which starts again and shows the saved photo first.
 */
public class EditPhotoSaveCallback implements CustomDialog.OnBindView {

    public final EditPhotoActivity activity;

    public EditPhotoSaveCallback(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBind(final CustomDialog dialog, View view) {
        view.findViewById(R.id.save_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the editor and its photo stay as they are.
                dialog.doDismiss();
            }
        });
        view.findViewById(R.id.save_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.doDismiss();
                Intent home = new Intent(activity, HomeActivity.class);
                // CLEAR_TOP drops any activities above an existing Home in the task, so Back from
                // Home cannot reach this editor again.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(home);
                // Finishing the editor also covers a task that holds no Home yet.
                activity.finish();
            }
        });
    }
}
