/*
 * Binds the two buttons of the HomeActivity's up dialog when the dialog library builds its view.
 * Sharing writes previewBitmap to a cache file, wraps it in a FileProvider content URI and starts
 * a chooser. Both buttons close upDialog afterwards.
 */
package app.ui.editor.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.kongzue.dialog.v3.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sw.superb.instasizeandroid.R;
import sw.superb.instasizeandroid.ui.activity.HomeActivity;

public class HomeUpDialogListener implements CustomDialog.OnBindView {

    public final HomeActivity activity;

    public HomeUpDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * share_up sends the selected photo (previewBitmap) to another app through an ACTION_SEND
     * chooser; cancel_up only closes the dialog.
     */
    @Override
    public void onBind(CustomDialog dialog, View viewDialog) {
        viewDialog.findViewById(R.id.share_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same cache path is used every time, so each share overwrites the previous
                // file.
                File file = new File(activity.getCacheDir(), "shared/photo.jpg");
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    activity.previewBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    // getUriForFile needs this authority and the shared folder declared in the
                    // FileProvider configuration. Otherwise it throws IllegalArgumentException,
                    // which is not caught here.
                    Uri uri = FileProvider.getUriForFile(activity, "sw.superb.instasizeandroid.fileprovider", file);
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("image/jpeg");
                    send.putExtra(Intent.EXTRA_STREAM, uri);
                    // The read grant lets the receiving app open the content URI.
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(send, "Share"));
                } catch (IOException e) {
                    Log.e(activity.logTag, "share: " + e.getMessage());
                }
                // Reached after a successful share and after a logged IOException alike.
                activity.upDialog.doDismiss();
            }
        });

        viewDialog.findViewById(R.id.cancel_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.upDialog.doDismiss();
            }
        });
    }
}
