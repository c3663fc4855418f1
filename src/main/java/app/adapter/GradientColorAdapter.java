/*
 * Binds an int array of drawable resource ids to gradient-colour rows, with a parallel list of
 * Boolean flags that decides, for each row, whether the full colour row or a thin line shows.
 * setColors must run before the list is laid out, because both getItemCount and onBindViewHolder
 * read colors and the flags it sizes. Each bind also gives the name view a StyleClickListener that
 * holds this adapter and the row's position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import util.CollectionUtils;
import sw.superb.instasizeandroid.R;

public class GradientColorAdapter extends RecyclerView.Adapter {

    /**
     * Holds the five child views of one gradient_color_item row, looked up once when the holder is
     * created.
     */
    public static class ColorViewHolder
            extends RecyclerView.ViewHolder
    {

        public ColorViewHolder(final View view)
        {
            super(view);

            color2View = view.findViewById(R.id.gradient_color2);
            colorView = view.findViewById(R.id.gradient_color);
            lineView = view.findViewById(R.id.line_gradient);
            colorNameView = view.findViewById(R.id.tv_gradient_color);
            colorRowView = view.findViewById(R.id.rl_gradient_color);
        }

        public final TextView colorView;
        public final TextView color2View;
        public final TextView colorNameView;
        public final RelativeLayout colorRowView;
        public final LinearLayout lineView;
    }

    public final Context context;

    public GradientColorAdapter(final Context context) {
        this.context = context;
    }

    public interface ColorSelectListener {
    }

    public ColorSelectListener listener;
    /**
     * Holds drawable resource ids, one per row, and is null until setColors runs.
     */
    public int[] colors;
    /**
     * Holds one flag per colour and is kept at least as long as colors; true shows colorRowView
     * and hides lineView.
     */
    public final List<Boolean> selected = new ArrayList<>();

    @Override
    public GradientColorAdapter.ColorViewHolder onCreateViewHolder(final ViewGroup parent,
                                                                   final int viewType)
    {
        @NonNull final View view = CollectionUtils.inflate(parent, R.layout.gradient_color_item, parent, false);

        return new GradientColorAdapter.ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        @NonNull final GradientColorAdapter.ColorViewHolder colorViewHolder = (GradientColorAdapter.ColorViewHolder) holder;

        // mutate() gives this view its own drawable state, so the white 6-pixel stroke is not
        // shared with other views that load the same resource; the cast requires that resource to
        // be a shape drawable.
        GradientDrawable shape =  (GradientDrawable) context.getDrawable(R.drawable.black).mutate();
        shape.setStroke(6, Color.WHITE);
        colorViewHolder.color2View.setBackground(shape);

        colorViewHolder.colorView.setBackgroundResource(colors[position]);
        colorViewHolder.colorNameView.setBackgroundResource(colors[position]);

        if (selected.get(position))
        {
            colorViewHolder.colorRowView.setVisibility(View.VISIBLE);
            colorViewHolder.lineView.setVisibility(View.GONE);
        } else
        {
            colorViewHolder.colorRowView.setVisibility(View.GONE);
            colorViewHolder.lineView.setVisibility(View.VISIBLE);
        }

        // The position is fixed when the listener is created; setColors calls
        // notifyDataSetChanged, so rows are rebound with fresh listeners.
        colorViewHolder.colorNameView.setOnClickListener(new StyleClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    // Fills the selection flags on first use, or clears them when forced.
    public void setColors(final int[] colors, boolean force)
    {
        this.colors = colors;

        // Flags are created while the list is empty. Later calls add flags for a longer colors
        // array, and with force clear them all.
        if (selected.size() <= 0)
        {
            for (int i = 0; i < this.colors.length; ++i)
            {
                selected.add(false);
            }
        } else
        {
            // Example: a first call with 5 colours makes 5 false flags; a later call with 8 adds 3
            // more, and a call with 3 and force resets only flags 0 to 2, leaving flags 3 to 7
            // unchanged.
            while (selected.size() < this.colors.length)
            {
                selected.add(false);
            }
            if (force)
            {
                for (int i = 0; i < this.colors.length; ++i)
                {
                    selected.set(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }
}
