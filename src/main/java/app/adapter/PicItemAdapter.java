/*
 * Shows image files in pic_items rows, and Glide loads each path as a bitmap from a file Uri. Each
 * bind gives the image view a PicItemClickListener holding this adapter and the position. On a
 * tap, that listener reads editPhoto, paths, context and listener from the adapter to decide what
 * happens.
 */
package app.adapter;

import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.CollectionUtils;
import sw.superb.instasizeandroid.R;

public class PicItemAdapter extends RecyclerView.Adapter
{
    public static class PicViewHolder extends RecyclerView.ViewHolder
    {
        public PicViewHolder(@NonNull final View itemView)
        {
            super(itemView);

            picView = itemView.findViewById(R.id.pic_item);
        }
        public ImageView picView;
    }

    public interface PicSelectListener {
        void onPathSelected(String path);
    }

    public final Context context;

    /**
     * Set at construction: true makes a tap open the editor, and false hands the path to listener.
     */
    public boolean editPhoto;

    public PicSelectListener listener;

    /**
     * Holds file paths passed to new File when rows are bound; getItemCount treats null as an
     * empty list.
     */
    public List<String> paths = new ArrayList<>();

    public PicItemAdapter(final Context context,boolean editPhoto)
    {
        this.context = context;
        this.editPhoto = editPhoto;
    }

    public void setPaths(final List<String> paths)
    {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @NonNull final View view = CollectionUtils.inflate(parent, R.layout.pic_items, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
    {
        @NonNull final PicViewHolder vh = (PicViewHolder)holder;

        // asBitmap makes Glide decode each file as a still image, so an animated file shows only
        // one frame.
        Glide.with(context)
                .asBitmap()
                .load(Uri.fromFile(new File(paths.get(position))))
                .into(vh.picView);

        vh.picView.setOnClickListener(new PicItemClickListener(this, position));
    }

    @Override
    public int getItemCount()
    {
        return paths != null && paths.size() > 0 ? paths.size() : 0;
    }
}
