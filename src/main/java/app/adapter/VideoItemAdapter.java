/*
 * Binds a list of Thumbnail items to video_item rows. Glide loads each item's bitmap field into
 * the image view, and the item's duration goes into the text view. Each bind attaches a
 * VideoItemClickListener holding this adapter and the position, and on a tap that listener reads
 * videos and listener back from the adapter.
 */
package app.adapter;

import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.editor.model.Thumbnail;
import util.CollectionUtils;
import sw.superb.instasizeandroid.R;

/**
 * Shows video thumbnails from videos. A tap hands that Thumbnail's path to the owning VideoPickListener.
 */
public class VideoItemAdapter extends RecyclerView.Adapter
{
    public static class VideoViewHolder extends RecyclerView.ViewHolder
    {
        public VideoViewHolder(@NonNull final View itemView)
        {
            super(itemView);

            thumbView = itemView.findViewById(R.id.video_item);
            durationView = itemView.findViewById(R.id.time);
        }
        public ImageView thumbView;
        public TextView durationView;

    }

    public interface VideoSelectListener {
    }

    public final Context context;

    /**
     * Although declared as an empty interface, this listener is cast to VideoPickListener by
     * VideoItemClickListener, so only that type works here.
     */
    public VideoSelectListener listener;

    /**
     * Assigned directly through the field; null leaves the list empty because getItemCount returns
     * 0, and nothing here notifies the adapter when it changes.
     */
    public List<Thumbnail> videos ;

    public VideoItemAdapter(final Context context, boolean editPhoto) {
        this.context = context;
    }

    @NonNull
    @Override
    public VideoItemAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        @NonNull final View view = CollectionUtils.inflate(parent, R.layout.video_item, parent, false);

        return new VideoItemAdapter.VideoViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
    {

        @NonNull final VideoItemAdapter.VideoViewHolder vh = (VideoItemAdapter.VideoViewHolder)holder;

        Glide.with(context)
                .load(videos.get(position).bitmap)
                .into(vh.thumbView);

        // The label shows the Thumbnail duration field, while a click passes on the path field.
        vh.durationView.setText(videos.get(position).duration);

        // The position is captured at bind time, so a tap reads whatever item sits at that index
        // in videos when the click happens.
        vh.thumbView.setOnClickListener(new VideoItemClickListener(this, position));

    }

    @Override
    public int getItemCount()
    {
        return videos != null && videos.size() > 0 ? videos.size() : 0;
    }
}
