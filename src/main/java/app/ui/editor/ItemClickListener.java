package app.ui.editor;

import android.util.Log;

import sw.superb.instasizeandroid.R;

import app.adapter.CollageAdapter;
import app.editor.model.Project;

public class ItemClickListener implements CollageAdapter.OnCollageListener {

    public final CollageFragment holder;

    public void onItemClicked(Project clickedItem) {
        // Turns off selection mode in the frame adapter and resets whiteNo to the whitenoo
        // image.
        holder.adapter.setSelectionMode(false);
        holder.whiteNo.setBackgroundResource(R.mipmap.whitenoo);
        Log.e(holder.logTag, "itemOnClickListener: hello");
    }

    public ItemClickListener(CollageFragment holder) {
        this.holder = holder;
    }
}
