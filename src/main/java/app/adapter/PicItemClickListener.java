/*
 * Handles a tap on one picture, either by starting EditPhotoActivity with the path and isEditPhoto
 * false, or by passing the path to the adapter's listener.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

public class PicItemClickListener implements View.OnClickListener
{
    public final PicItemAdapter adapter;
    public final int position;

    public PicItemClickListener(PicItemAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // When editPhoto is false, adapter.listener must already be set, or the else branch throws
        // NullPointerException.
        if(adapter.editPhoto){
            Intent intent = new Intent(adapter.context,EditPhotoActivity.class);
            intent.putExtra("photo",adapter.paths.get(position));
            intent.putExtra("isEditPhoto",false);
            adapter.context.startActivity(intent);
        }else
            adapter.listener.onPathSelected(adapter.paths.get(position));
    }
}
