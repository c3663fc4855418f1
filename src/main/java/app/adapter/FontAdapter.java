/*
 * Lists fonts in a RecyclerView, drawing each row's label in that font's typeface; a tapped row
 * hands its typeface to the editor through the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.model.FontHolder;
import app.ui.editor.FontSelectListener;

import java.util.ArrayList;
import java.util.List;

import sw.superb.instasizeandroid.R;

public class FontAdapter extends RecyclerView.Adapter {
    /**
     * Filled from outside; the adapter only reads it.
     */
    public List<FontHolder> fonts = new ArrayList<>();
    public interface FontListener{

    }
    /**
     * Declared with an empty interface type; the click handler casts it, and taps do nothing while
     * it is null.
     */
    public FontListener listener;
    public FontAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        return fonts != null ? fonts.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_item, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FontViewHolder viewHolder = (FontViewHolder) holder;
        // Only the typeface is bound; no text is set, so the label keeps whatever text the
        // font_item layout gives it.
        viewHolder.fontLabel.setTypeface(fonts.get(position).typeface);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public final TextView fontLabel;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            fontLabel = itemView.findViewById(R.id.item_font);
            // Set once per holder; getAdapterPosition is read at tap time, so a reused holder
            // picks the right font.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `listener` must actually be a FontSelectListener, or the cast throws. The
                    // typeface goes to its fragment's callback.
                    if(listener != null){
                        ((FontSelectListener)listener).fragment.callback.setFont(fonts.get(getAdapterPosition()).typeface);
                    }
                }
            });
        }
    }
}
