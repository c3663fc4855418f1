package app.adapter;

import android.view.View;

import app.ui.editor.ToolCallback;

public class VideoItemClickListener implements View.OnClickListener
{
    public final VideoItemAdapter adapter;
    public final int position;

    public VideoItemClickListener(VideoItemAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // The listener must be a ToolCallback, or the casts below throw ClassCastException.
        VideoItemAdapter.VideoSelectListener toolCallback=adapter.listener;
        // The Thumbnail id, not its path field, is what gets passed to setPhoto.
        String path= adapter.videos.get(position).id;
        ((ToolCallback) toolCallback).owner.filtersEnabled=true;
        ((ToolCallback) toolCallback).owner.listener.setPhoto(path);
        ((ToolCallback) toolCallback).owner.chooserDialog.dismiss();
    }
}
