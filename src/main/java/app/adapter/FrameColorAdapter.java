/*
 * Shows frame colour swatches with one selection flag per palette entry. setData sets the palette
 * and sizes or resets the flags. Binding paints each swatch and picks between the default look,
 * the selected badge and the plain swatch. FrameColorClickListener marks a tap and reports the
 * colour through the listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sw.superb.instasizeandroid.R;

public class FrameColorAdapter extends RecyclerView.Adapter {
    public int[] colors;
    /**
     * FrameColorClickListener calls it without a null check, so it must be set before any tap.
     */
    public FrameColorListener listener;

    /**
     * Sized once from the first palette given to setData; later palettes reuse the same list.
     */
    public final List<Boolean> selectedFlags;

    public interface FrameColorListener {
        void onColorSelected(int color);
    }

    public final Context context;


    public FrameColorAdapter(Context context) {
        selectedFlags = new ArrayList<>();
        this.context = context;
    }


    public void setData(int[] colors, boolean useDefault) {
        this.colors = colors;

        // Initialize selectedFlags for the first run
        if (selectedFlags.size() <= 0) {
            // A later palette longer than the first would then index past the flags and throw on
            // reset or bind.
            for (int i = 0; i < this.colors.length; i++) {
                selectedFlags.add(false);
            }
        } else if (useDefault) {
            // If useDefault is true, reset all selectedFlags
            for (int i = 0; i < this.colors.length; i++) {
                // With useDefault false, the previous pick survives the new palette.
                selectedFlags.set(i, false);
            }
        }

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_color_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;

        GradientDrawable shapeDrawable = (GradientDrawable) context.getDrawable(R.drawable.frame_color).mutate();
        GradientDrawable shapeDrawable2 = (GradientDrawable) context.getDrawable(R.drawable.black).mutate();
        shapeDrawable.setColor(colors[position]);
        // The outline uses a fixed 6-pixel white stroke, unlike the font colour list.
        shapeDrawable2.setStroke(6, Color.WHITE);
        viewHolder.nameView.setBackground(shapeDrawable);
        viewHolder.colorSwatch.setBackground(shapeDrawable);
        viewHolder.outlineSwatch.setBackground(shapeDrawable2);

        // Position 0 shows the select_color2 look whenever it is not selected, so it looks like
        // the default until it is picked; for example, after picking 2, position 0 keeps that look
        // and 2 shows the badge.
        if (position == 0 && (!selectedFlags.get(position))) {
            GradientDrawable defaultSwatch = (GradientDrawable) context.getDrawable(R.drawable.select_color2);
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.selectedBadge.setVisibility(View.GONE);
            viewHolder.nameView.setBackground(defaultSwatch);

        } else {
            // Other positions show the badge when selected and the plain container otherwise.
            if (selectedFlags.get(position)) {
                viewHolder.container.setVisibility(View.GONE);
                viewHolder.selectedBadge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.selectedBadge.setVisibility(View.GONE);
            }

        }


        // Each bind attaches a new listener holding its bound position.
        viewHolder.nameView.setOnClickListener(new FrameColorClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final TextView nameView;
        public final TextView colorSwatch;
        public final TextView outlineSwatch;
        public final RelativeLayout selectedBadge;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.line_font_colorF);
            nameView = itemView.findViewById(R.id.font_color_nameF);
            selectedBadge = itemView.findViewById(R.id.rl_select_colorF);
            colorSwatch = itemView.findViewById(R.id.select_colorF);
            outlineSwatch = itemView.findViewById(R.id.select_colorF2);

        }
    }
}
