/*
 * Lists crop aspect-ratio icons in a RecyclerView and swaps in a highlighted icon for the selected
 * entry, loading either one through Glide. The caller supplies ratioIcons and fills selectedFlags
 * with one flag per icon before binding. A CropRatioClickListener on each row updates the flags
 * and the crop view.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import sw.superb.instasizeandroid.R;

public class CropRatioAdapter extends RecyclerView.Adapter<CropRatioAdapter.CropViewHolder> {
    public final Context context;
    public CropListener listener;
    /**
     * Must be set before the adapter is attached, because getItemCount reads its length directly.
     */
    public int[] ratioIcons;
    /**
     * Starts empty; onBindViewHolder calls get(position), so it needs at least as many entries as
     * ratioIcons.
     */
    public final List<Boolean> selectedFlags = new ArrayList();
    /**
     * Highlighted icons by position; there are five, so ratioIcons can hold at most five.
     */
    public final int[] selectedIcons = {R.mipmap.free, R.mipmap.c1_1_s, R.mipmap.c3_4, R.mipmap.c4_3_s, R.mipmap.c16_9_s};

    public interface CropListener {
    }

    @Override
    public int getItemCount() {
        return this.ratioIcons.length;
    }

    @Override
    public CropViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CropViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crop_item, viewGroup, false));
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(CropViewHolder cropViewHolder, int position) {
        if (this.selectedFlags.get(position)) {
            Glide.with(this.context).load(this.selectedIcons[position]).into(cropViewHolder.image);
        } else {
            Glide.with(this.context).load(this.ratioIcons[position]).into(cropViewHolder.image);
        }
        cropViewHolder.image.setOnClickListener(new CropRatioClickListener(this, position));
    }

    public CropRatioAdapter(Context context) {
        this.context = context;
    }

    public static class CropViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public CropViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.crop_pic);
        }
    }
}
