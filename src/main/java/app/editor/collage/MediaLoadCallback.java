/*
 * Fills a full-screen picker dialog with a four-column grid of device images and wires the chosen
 * image back to the collage. onBind keeps the dialog and a new adapter on the collage, shows the
 * picture list and hides the video list. It then queries the external image store, collects a path
 * per row and reverses the list before handing it to the adapter. The adapter's listener replaces
 * the collage's selected photo.
 */
package app.editor.collage;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PicItemAdapter;

import com.kongzue.dialog.v3.FullScreenDialog;

import java.util.ArrayList;
import java.util.Collections;

import sw.superb.instasizeandroid.R;

public class MediaLoadCallback implements FullScreenDialog.OnBindView {
    public final PhotoCollageView collage;

    public MediaLoadCallback(PhotoCollageView collageView) {
        collage = collageView;
    }

    @Override
    public void onBind(FullScreenDialog picker, View view) {
        // The dialog is kept on the collage so the selection listener can dismiss it after a path
        // is chosen.
        collage.picker = picker;
        RecyclerView picRecycler = view.findViewById(R.id.replace_pic);
        RecyclerView videoRecycler = view.findViewById(R.id.replace_video);
        picRecycler.setVisibility(View.VISIBLE);
        videoRecycler.setVisibility(View.GONE);
        GridLayoutManager manager = new GridLayoutManager(collage.getContext(), 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        picRecycler.setLayoutManager(manager);
        collage.adapter = new PicItemAdapter(collage.getContext(), false);
        picRecycler.setAdapter(collage.adapter);
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = collage.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);

        while (cursor.moveToNext()) {
            // The final byte of each blob is left out when it is turned into a path string.
            byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            paths.add(new String(data, 0, data.length - 1));
        }
        cursor.close();
        // Reversing puts the last rows returned by the query at the top of the grid.
        Collections.reverse(paths);
        collage.adapter.paths = paths;
        collage.adapter.notifyDataSetChanged();
        collage.adapter.listener = new PhotoEditorResultListener(collage);
    }
}
