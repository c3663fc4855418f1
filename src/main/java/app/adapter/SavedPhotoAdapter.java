/*
 * Shows saved bitmaps as rounded images and draws a black border around those whose flag in
 * selected is true. setBitmaps replaces the images and resets the flags. Taps are handled by a
 * PhotoClickListener built with this adapter and the row's position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import sw.superb.instasizeandroid.R;

public class SavedPhotoAdapter extends RecyclerView.Adapter {
    /**
     * Replaced as given by setBitmaps; selected must be at least as long, or binding throws.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * One flag per bitmap, kept in step by setBitmaps.
     */
    public final List<Boolean> selected = new ArrayList<>();
    public interface SavedPhotoListener{
    }
    public SavedPhotoListener listener;
    public boolean enabled=false;

    public SavedPhotoAdapter(Context context) {
    }

    /**
     * `bitmaps` must be non-null here. Each call clears `selected` and gives every bitmap one
     * false flag.
     */
    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        selected.clear();
        for(int i = 0 ; i< bitmaps.size();i++){
            selected.add(false);
            selected.set(i,false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list both yield zero rows.
        return bitmaps != null && bitmaps.size() > 0 ? bitmaps.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sava_edit_photo,parent,false);
        return new SavedPhotoViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SavedPhotoViewHolder viewHolder = (SavedPhotoViewHolder) holder;
        viewHolder.imageView.setImageBitmap(bitmaps.get(position));
        // Border width stays 10 either way, so the image size is stable; only the colour switches
        // between black and fully transparent.
        if (selected.get(position)) {
            viewHolder.imageView.setBorderWidth(10f);
            viewHolder.imageView.setBorderColor(Color.parseColor("#000000"));
        } else {
            viewHolder.imageView.setBorderWidth(10f);
            viewHolder.imageView.setBorderColor(Color.parseColor("#00000000"));
        }

        // A new click listener is attached on each bind with the position at that moment.
        viewHolder.imageView.setOnClickListener(new PhotoClickListener(this,position));
    }

    public static class SavedPhotoViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;

        public SavedPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.edit_pic_item);
        }

    }

}
