package app.adapter;

import android.view.View;

import app.ui.editor.VideoPickListener;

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
        // The listener must be a VideoPickListener, or the casts below throw ClassCastException.
        VideoItemAdapter.VideoSelectListener pickListener=adapter.listener;
        // The Thumbnail's path field, the video file, is what gets passed to setVideoBackground.
        String path= adapter.videos.get(position).path;
        ((VideoPickListener) pickListener).owner.filtersEnabled=true;
        ((VideoPickListener) pickListener).owner.optionListener.setVideoBackground(path);
        ((VideoPickListener) pickListener).owner.chooserDialog.doDismiss();
    }
}
