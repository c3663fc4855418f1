/*
 * Wires the three buttons of the home delete dialog. Two of them only dismiss it. Delete removes
 * every flagged photo from three index-aligned lists, saves the remaining base64 list as JSON in
 * shared preferences, updates the adapter, and swaps the bottom bar for the select button.
 */
package app.ui.editor.listener;

import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.CustomDialog;

import sw.superb.instasizeandroid.R;
import sw.superb.instasizeandroid.ui.activity.HomeActivity;

public class HomeDialogListener implements CustomDialog.OnBindView {

    public final HomeActivity activity;

    public HomeDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBind(CustomDialog dialog, View viewDialog) {
        viewDialog.findViewById(R.id.hidden).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.deleteDialog.doDismiss();
            }
        });

        viewDialog.findViewById(R.id.delete_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = activity.prefs.edit();
                Gson gson = new Gson();

                // base64Photos, bitmaps and selectedFlags must stay the same length and
                // index-aligned, since one index removes from all three.
                for (int i = 0; i < activity.selectedFlags.size(); i++) {
                    if (activity.selectedFlags.get(i)) {
                        activity.base64Photos.remove(i);
                        activity.bitmaps.remove(i);
                        activity.selectedFlags.remove(i);
                        // After a removal the next element shifts into slot i, so i is stepped
                        // back to check it. Flags [true, true, false] remove index 0 twice and
                        // then stop at the false entry.
                        i--;
                    }
                }
                // Only the base64 strings are written, replacing the whole stored list under that
                // key.
                String jsonList = gson.toJson(activity.base64Photos);
                editor.putString("KEY_NewUserModel_LIST_DATA", jsonList);
                // commit writes synchronously and returns only once the value is stored.
                editor.commit();

                activity.photoAdapter.setBitmaps(activity.bitmaps);
                activity.bottomLayout.setVisibility(View.GONE);
                activity.selectPicButton.setVisibility(View.VISIBLE);

                activity.deleteDialog.doDismiss();
            }
        });

        viewDialog.findViewById(R.id.cancel2_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.deleteDialog.doDismiss();
            }
        });

    }
}
