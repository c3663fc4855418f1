/*
 * Fills a four-column grid with the file paths of every image the media store lists for external
 * storage, in reversed query order, and wires the done button to SelectPicDoneListener.
 */
package sw.superb.instasizeandroid.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.PicItemAdapter;
import app.download.ViewUtils;
import app.ui.editor.listener.SelectPicDoneListener;
import sw.superb.instasizeandroid.R;

// 选择图片：the device's images in a grid; a tap opens the editor with that file
public class SelectPicActivity extends AppCompatActivity {
    public RecyclerView picList;
    public TextView doneButton;
    public PicItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        ViewUtils.setStatusBarColor(this, true, R.color.white);
        picList = findViewById(R.id.rv_select_pic);
        doneButton = findViewById(R.id.select_done);

        picList.setLayoutManager(new GridLayoutManager(this, 4));
        // editPhoto true: a tap starts EditPhotoActivity with the picked path under "photo".
        adapter = new PicItemAdapter(this, true);
        picList.setAdapter(adapter);

        List<String> paths = new ArrayList<>();
        // No projection, selection or sort order: every column of every image row, in the
        // provider's default order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
        // A null cursor leaves the list empty; the adapter still gets that empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // The DATA blob ends with its terminating byte, which is left out of the path.
                paths.add(new String(data, 0, data.length - 1));
            }
            // Closing the cursor releases it once all paths are copied out.
            cursor.close();
        }
        // Newest first, as the editor's choosers show them.
        Collections.reverse(paths);
        // The adapter is attached before the paths arrive, so the grid starts empty and fills
        // here.
        adapter.setPaths(paths);

        doneButton.setOnClickListener(new SelectPicDoneListener(this));
    }
}
