/*
 * Shows a row of colour swatches for one of four text-style categories: colors, stroke, shadow and
 * background. setData chooses the palette and category. Each bind paints the swatch, then reads
 * that category's flag list to show the plain swatch, the selected badge, or a default look for
 * position 0. Taps go to ColorOptionClickListener, which rewrites the same flag lists and calls
 * the listener. Keeping one list per category lets each category remember its own pick while the
 * palette is switched.
 */
package app.adapter;

import android.content.Context;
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

public class FontColorAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Must be set through setData before the list is laid out, because getItemCount reads its
     * length.
     */
    public int[] colors;
    /**
     * Only affects position 0: when true and that swatch is selected, the default drawable
     * replaces the colour.
     */
    public boolean useDefault;
    /**
     * One of the four names checked by the switch below and by ColorOptionClickListener; any other
     * name leaves badge and container visibility as the reused row had them.
     */
    public String category;
    /**
     * ColorOptionClickListener casts it to ColorListener.
     */
    public FontColorListener listener;
    /**
     * Each flag list holds one Boolean per palette index; ColorOptionClickListener keeps at most
     * one of them true.
     */
    public final List<Boolean> backgroundSelected;
    public final List<Boolean> colorSelected;
    public final List<Boolean> shadowSelected;
    public final List<Boolean> strokeSelected;

    /**
     * Makes setData reset the flags on its first call only.
     */
    public boolean firstRun = true;

    public interface FontColorListener {

    }


    public FontColorAdapter(Context context) {
        colorSelected = new ArrayList<>();
        strokeSelected = new ArrayList<>();
        shadowSelected = new ArrayList<>();
        backgroundSelected = new ArrayList<>();
        // Ten entries per list, so a palette longer than ten throws in setData or on bind.
        for (int a = 0; a < 10; a++) {
            colorSelected.add(false);
            strokeSelected.add(false);
            shadowSelected.add(false);
            backgroundSelected.add(false);
        }
        this.context = context;
    }


    public void setData(int[] colors, boolean useDefault,String category) {
        int i;
        this.colors = colors;
        this.useDefault = useDefault;
        this.category = category;

        // Later calls leave the flags alone, so switching category or palette keeps each
        // category's earlier pick; for example, a stroke pick at 4 is still shown when stroke is
        // opened again.
        if(firstRun){
            firstRun = false;
            for (i = 0; i < this.colors.length; i++) {
                this.colorSelected.set(i, false);
                this.strokeSelected.set(i, false);
                this.shadowSelected.set(i, false);
                this.backgroundSelected.set(i, false);
            }
        }

        // Rebinds every row so the new category's flags and colours appear.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_color_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;

        // mutate gives this row its own drawable state, so setting this colour does not recolour
        // other rows built from the same resource.
        GradientDrawable shapeDrawable = (GradientDrawable) context.getDrawable(R.drawable.frame_color).mutate();
        GradientDrawable shapeDrawable2 = (GradientDrawable) context.getDrawable(R.drawable.black).mutate();
        shapeDrawable.setColor(colors[position]);
        // The outline drawable gets a 2-pixel stroke in the row's own colour.
        shapeDrawable2.setStroke(2, colors[position]);
        viewHolder.nameView.setBackground(shapeDrawable);
        // The same fill drawable backs both the name view and the colour swatch.
        viewHolder.colorSwatch.setBackground(shapeDrawable);
        viewHolder.outlineSwatch.setBackground(shapeDrawable2);

        switch (category){
            case "colors":
                // A selected position 0 with useDefault set puts the select_color2 drawable on the
                // name view and keeps the plain container visible instead of showing the badge.
                if (position == 0 && (colorSelected.get(position) && useDefault)) {
                    GradientDrawable defaultSwatch = (GradientDrawable) context.getDrawable(R.drawable.select_color2);
                    viewHolder.container.setVisibility(View.VISIBLE);
                    viewHolder.selectedBadge.setVisibility(View.GONE);
                    viewHolder.nameView.setBackground(defaultSwatch);

                } else {
                    // Otherwise a selected swatch hides the container and shows the badge; an
                    // unselected one does the reverse.
                    if (colorSelected.get(position)) {
                        viewHolder.container.setVisibility(View.GONE);
                        viewHolder.selectedBadge.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.container.setVisibility(View.VISIBLE);
                        viewHolder.selectedBadge.setVisibility(View.GONE);
                    }

                }
                break;
            case "stroke":
                if (position == 0 && (strokeSelected.get(position) && useDefault)) {
                    GradientDrawable defaultSwatch = (GradientDrawable) context.getDrawable(R.drawable.select_color2);
                    viewHolder.container.setVisibility(View.VISIBLE);
                    viewHolder.selectedBadge.setVisibility(View.GONE);
                    viewHolder.nameView.setBackground(defaultSwatch);
                } else {
                    if (strokeSelected.get(position)) {
                        viewHolder.container.setVisibility(View.GONE);
                        viewHolder.selectedBadge.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.container.setVisibility(View.VISIBLE);
                        viewHolder.selectedBadge.setVisibility(View.GONE);
                    }
                }
                break;
            case "shadow":
                if (position == 0 && (shadowSelected.get(position) && useDefault)) {
                    GradientDrawable defaultSwatch = (GradientDrawable) context.getDrawable(R.drawable.select_color2);
                    viewHolder.container.setVisibility(View.VISIBLE);
                    viewHolder.selectedBadge.setVisibility(View.GONE);
                    viewHolder.nameView.setBackground(defaultSwatch);
                } else {
                    if (shadowSelected.get(position)) {
                        viewHolder.container.setVisibility(View.GONE);
                        viewHolder.selectedBadge.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.container.setVisibility(View.VISIBLE);
                        viewHolder.selectedBadge.setVisibility(View.GONE);
                    }
                }
                break;
            case "background":
                if (position == 0 && (backgroundSelected.get(position) && useDefault)) {
                    GradientDrawable defaultSwatch = (GradientDrawable) context.getDrawable(R.drawable.select_color2);
                    viewHolder.container.setVisibility(View.VISIBLE);
                    viewHolder.selectedBadge.setVisibility(View.GONE);
                    viewHolder.nameView.setBackground(defaultSwatch);
                } else {
                    if (backgroundSelected.get(position)) {
                        viewHolder.container.setVisibility(View.GONE);
                        viewHolder.selectedBadge.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.container.setVisibility(View.VISIBLE);
                        viewHolder.selectedBadge.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        // A new listener is attached on every bind, carrying the position it was bound at.
        viewHolder.nameView.setOnClickListener(new ColorOptionClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        // Throws if setData has not yet supplied colors.
        return colors.length;
    }

    /**
     * Holds the five views of font_color_item, looked up once per holder.
     */
    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final TextView colorSwatch;
        public final TextView outlineSwatch;
        public final TextView nameView;
        public final RelativeLayout selectedBadge;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.line_font_color);
            nameView = itemView.findViewById(R.id.font_color_name);
            selectedBadge = itemView.findViewById(R.id.rl_select_color);
            colorSwatch = itemView.findViewById(R.id.select_color);
            outlineSwatch = itemView.findViewById(R.id.select_color2);

        }
    }
}
