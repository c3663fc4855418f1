package app.ui.editor;

import android.util.Log;

import sw.superb.instasizeandroid.R;

import app.adapter.CollageAdapter;

public class ItemClickListener implements CollageAdapter.OnCollageListener {

    public final CollageFragment holder;

    public void onItemClicked() {
        // Turns off selection mode in the frame adapter and resets txtWhiteNo to the whitenoo
        // image.
        holder.frameAdapter.setSelectionMode(false);
        holder.txtWhiteNo.setBackgroundResource(R.mipmap.whitenoo);
        Log.e(holder.logTag, "itemOnClickListener: hello");
    }

    public ItemClickListener(CollageFragment holder) {
        this.holder = holder;
    }
}
