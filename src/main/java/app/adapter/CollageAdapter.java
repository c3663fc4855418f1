/*
 * Shows collage template thumbnails in a RecyclerView for one of five layout sizes, named by
 * layoutName from "two" to "six". setData supplies the thumbnail resource ids, the layout name and
 * the matching projects, and the id array sets the item count. Each layout has its own list of
 * checked flags and its own array of highlight images, each with five entries, so bound positions
 * must stay below five. Binding attaches a CollageClickListener to each row, which rewrites the
 * flag lists and calls notifyDataSetChanged so every row rebinds with the new highlight.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.editor.model.Project;
import sw.superb.instasizeandroid.R;

public class CollageAdapter extends RecyclerView.Adapter<CollageAdapter.CollageViewHolder> {
    public CollageCallback callback;
    public ArrayList<Project> items;
    public OnCollageListener listener;
    /**
     * Default layout until setData replaces it; onBindViewHolder and the click listener both
     * switch on this string, and a switch on a null String throws NullPointerException, so it must
     * not be null.
     */
    public String layoutName = "two";
    public boolean selectionMode = false;
    /**
     * One flag per position for each layout; the constructor fills each list with five FALSE
     * entries and later code only calls set, so every list keeps a size of five.
     */
    public final List<Boolean> twoChecked = new ArrayList();
    public final List<Boolean> threeChecked = new ArrayList();
    public final List<Boolean> fourChecked = new ArrayList();
    public final List<Boolean> fiveChecked = new ArrayList();
    public final List<Boolean> sixChecked = new ArrayList();
    /**
     * Highlight images indexed by position, shown instead of selectedResIds when that position is
     * checked in the matching layout.
     */
    public final int[] twoImages = {R.mipmap.two_1_1, R.mipmap.two_2_2, R.mipmap.two_3_3, R.mipmap.two_4_4, R.mipmap.two_5_5};
    public final int[] threeImages = {R.mipmap.three_1_1, R.mipmap.three_2_2, R.mipmap.three_3_3, R.mipmap.three_4_4, R.mipmap.three_5_5};
    public final int[] fourImages = {R.mipmap.four_1_1, R.mipmap.four_2_2, R.mipmap.four_3_3, R.mipmap.four_4_4, R.mipmap.four_5_5};
    public final int[] fiveImages = {R.mipmap.five_1_1, R.mipmap.five_2_2, R.mipmap.five_3_3, R.mipmap.five_4_4, R.mipmap.five_5_5};
    public final int[] sixImages = {R.mipmap.six_1_1, R.mipmap.six_2_2, R.mipmap.six_3_3, R.mipmap.six_4_4, R.mipmap.six_5_5};
    /**
     * Normal thumbnails; its length is the item count, and items must hold a project at each of
     * these positions for clicks to resolve.
     */
    public int[] selectedResIds;

    @Override
    public int getItemCount() {
        // A null or empty array yields zero rows, so nothing binds before setData.
        int[] resIds = this.selectedResIds;
        if (resIds == null || resIds.length <= 0) {
            return 0;
        }
        return resIds.length;
    }

    public interface OnCollageListener {
        void onItemClicked(Project clickedItem);
    }

    public interface CollageCallback {
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Entering selection mode clears every highlight, while leaving it keeps them. The loop is
        // bounded by sixChecked's size, which equals the size of the other four lists.
        if (selectionMode) {
            for (int i = 0; i < this.sixChecked.size(); i++) {
                this.twoChecked.set(i, Boolean.FALSE);
                this.threeChecked.set(i, Boolean.FALSE);
                this.fourChecked.set(i, Boolean.FALSE);
                this.fiveChecked.set(i, Boolean.FALSE);
                this.sixChecked.set(i, Boolean.FALSE);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CollageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collage_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CollageViewHolder holder, int position) {
        // 65535 is a char value that no case assigns, so an unknown layout name matches no branch
        // below: the row keeps its old background but still gets a click listener.
        char layout = 65535;
        switch (this.layoutName) {
            case "two":
                layout = 0;
                break;
            case "three":
                layout = 1;
                break;
            case "four":
                layout = 2;
                break;
            case "five":
                layout = 3;
                break;
            case "six":
                layout = 4;
                break;
        }
        // A checked item shows the layout's highlighted image, otherwise its normal one.
        if (layout == 0) {
            if (this.twoChecked.get(position)) {
                holder.thumb.setBackgroundResource(this.twoImages[position]);
            } else {
                holder.thumb.setBackgroundResource(this.selectedResIds[position]);
            }
        } else if (layout == 1) {
            if (this.threeChecked.get(position)) {
                holder.thumb.setBackgroundResource(this.threeImages[position]);
            } else {
                holder.thumb.setBackgroundResource(this.selectedResIds[position]);
            }
        } else if (layout == 2) {
            if (this.fourChecked.get(position)) {
                holder.thumb.setBackgroundResource(this.fourImages[position]);
            } else {
                holder.thumb.setBackgroundResource(this.selectedResIds[position]);
            }
        } else if (layout == 3) {
            if (this.fiveChecked.get(position)) {
                holder.thumb.setBackgroundResource(this.fiveImages[position]);
            } else {
                holder.thumb.setBackgroundResource(this.selectedResIds[position]);
            }
        } else if (layout == 4) {
            if (this.sixChecked.get(position)) {
                holder.thumb.setBackgroundResource(this.sixImages[position]);
            } else {
                holder.thumb.setBackgroundResource(this.selectedResIds[position]);
            }
        }
        // A new listener captures the bound position. Each change to the flags or data shown here
        // calls notifyDataSetChanged, which rebinds the rows and replaces these listeners.
        holder.thumb.setOnClickListener(new CollageClickListener(this, position));
    }

    /**
     * Replaces all three values together and rebinds; resIds must hold at most five ids, and items
     * must have at least as many projects.
     */
    public void setData(int[] resIds, String layoutName, ArrayList<Project> items) {
        this.selectedResIds = resIds;
        this.layoutName = layoutName;
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The context is not stored; only the callback is, and the click listener later casts it to
     * CollageFragment.
     */
    public CollageAdapter(Context context, CollageCallback collageCallback) {
        for (int i = 0; i < 5; i++) {
            this.twoChecked.add(Boolean.FALSE);
            this.threeChecked.add(Boolean.FALSE);
            this.fourChecked.add(Boolean.FALSE);
            this.fiveChecked.add(Boolean.FALSE);
            this.sixChecked.add(Boolean.FALSE);
        }
        this.callback = collageCallback;
    }

    public static class CollageViewHolder extends RecyclerView.ViewHolder {
        public final TextView thumb;

        public CollageViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.tv_collage);
        }
    }
}
