/*
 * Shows filter previews in a RecyclerView. Each row loads an ImageEntry's bitmap with Glide,
 * derives a short label from the entry's path, colours the label by name group and draws a blue
 * border around the selected entry. A tap makes that entry the only selected one, tells the
 * FilterListener and rebinds all rows so the borders update. setItems replaces the list and the
 * title that every selection callback reports.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.model.ImageEntry;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import sw.superb.instasizeandroid.R;

public class FilterAdapter extends RecyclerView.Adapter {
    public Context context;


    public interface FilterListener {
        void onSelected(Bitmap bitmapItem, int position, String name);
    }

    /**
     * Optional; taps still update the selection when it is null.
     */
    public FilterListener listener;
    /**
     * Set by setItems and passed as the name in every onSelected call, whichever row is tapped.
     */
    public String selectedFilter;
    /**
     * Shared by all rows and rewritten on each bind, so it holds the label of the most recently
     * bound row.
     */
    public String currentName;

    public FilterAdapter(Context context, Bitmap thumb){
        this.context = context;
    }
    /**
     * Replaced as given by setItems; the selected flag of each ImageEntry is the only selection
     * state.
     */
    public List<ImageEntry> items = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item,parent,false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        Glide.with(context)
                .load(items.get(position).bitmap)
                .into(viewHolder.imageView);
        // Both indexes are first occurrences. For the path "f_t1.png" the underscore is at 1 and
        // the dot at 4, giving "t1" and then the label "T1".
        int dotIndex = items.get(position).path.indexOf(".");
        int underscoreIndex = items.get(position).path.indexOf("_");
        // A path of six characters or fewer sets no label, so a reused row keeps its previous text
        // and the colour below follows the name left from the last bound row. A dot before the
        // first underscore makes substring throw.
        if(items.get(position).path.length() > 6) {
            currentName = items.get(position).path.substring(underscoreIndex + 1, dotIndex);
            // Only the first character is upper-cased: "tk1" becomes "Tk1", which the checks below
            // match in the named group, not with "TK1".
            currentName = currentName.substring(0, 1).toUpperCase() + currentName.substring(1);
            viewHolder.labelView.setText(currentName);
        }
        // Label background colour depends on the filter group
        String color;
        // equals is case-sensitive and each group lists its exact names; a name in no group gets
        // the fallback colour.
        if(currentName.equals("T1") || currentName.equals("T2") || currentName.equals("T3")){
            color = "#5BC9BB";
        }
        else if(currentName.equals("W1") || currentName.equals("W2") || currentName.equals("W3")){
            color = "#1ED7EC";
        } else if(currentName.equals("M1") || currentName.equals("M2") || currentName.equals("M3")){
            color = "#FE5454";
        }else if(currentName.equals("A1") || currentName.equals("A2") || currentName.equals("A3")){
            color = "#F3B042";
        }
        else if(currentName.equals("B1") || currentName.equals("B2") || currentName.equals("B3")){
            color = "#A2BACF";
        }
        else if(currentName.equals("C1") || currentName.equals("C2") || currentName.equals("C3")){
            color = "#205652";
        }else if(currentName.equals("D1") || currentName.equals("D2") || currentName.equals("D3")){
            color = "#FE69E1";
        }else if(currentName.equals("E1") || currentName.equals("E2") || currentName.equals("E3")){
            color = "#D4B0CB";
        }else if(currentName.equals("F1") || currentName.equals("F2") || currentName.equals("F3")){
            color = "#D2B49C";
        }else if(currentName.equals("G1") || currentName.equals("G2") || currentName.equals("G3")){
            color = "#00AFC3";
        }else if(currentName.equals("H1") || currentName.equals("H2") || currentName.equals("H3")){
            color = "#F2A570";
        }
        else if(currentName.equals("L1") || currentName.equals("L2") || currentName.equals("L3")){
            color = "#FABABA";
        }
        else if(currentName.equals("J1") || currentName.equals("J2") || currentName.equals("J3")){
            color = "#FA5400";
        } else if(currentName.equals("K1") || currentName.equals("K2") || currentName.equals("K3")){
            color = "#1361F0";
        }else if(currentName.equals("N1") || currentName.equals("N2") || currentName.equals("N3")){
            color = "#1E3EA0";
        }else if(currentName.equals("O1") || currentName.equals("O2") || currentName.equals("O3")){
            color = "#6A7C30";
        }else if(currentName.equals("P1") || currentName.equals("P2") || currentName.equals("P3")){
            color = "#6A81A5";
        }else if(currentName.equals("Q1") || currentName.equals("Q2") || currentName.equals("Q3")){
            color = "#C2C8D1";
        }else if(currentName.equals("R1") || currentName.equals("R2") || currentName.equals("R3")){
            color = "#AD0064";
        }else if(currentName.equals("S1") || currentName.equals("S2") || currentName.equals("S3")){
            color = "#004812";
        }
        else if(currentName.equals("U1") || currentName.equals("U2") || currentName.equals("U3")){
            color = "#FED849";
        }
        else if(currentName.equals("V1") || currentName.equals("V2") || currentName.equals("V3")){
            color = "#33CC99";
        } else if(currentName.equals("X1") || currentName.equals("X2") || currentName.equals("X3")){
            color = "#AA581D";
        }else if(currentName.equals("Y1") || currentName.equals("Y2") || currentName.equals("Y3")){
            color = "#52489C";
        }
        else if(currentName.equals("Vn1") || currentName.equals("Vn2") || currentName.equals("Vn3")){
            color = "#8FBC8F";
        } else if(currentName.equals("TK1") || currentName.equals("TK2") || currentName.equals("TK3")){
            color = "#BC002D";
        }
        else if(currentName.equals("Lana") || currentName.equals("Echo") || currentName.equals("Wales") || currentName.equals("Tk1") ||
                currentName.equals("Tk2") || currentName.equals("Tk3") || currentName.equals("Rose")
                || currentName.equals("Bach") || currentName.equals("Loft") ){
            color = "#AEB928";
        }else if(currentName.equals("Tide") || currentName.equals("Calico") || currentName.equals("June")){
            color = "#431C69";
        }else if(currentName.equals("Pike") || currentName.equals("Tarius") || currentName.equals("Koto") || currentName.equals("Spark")
                || currentName.equals("Root") || currentName.equals("Front") ){
            color = "#E2142D";
        }
        else if(currentName.equals("Arya") ||currentName.equals("Hills") ||currentName.equals("Tacoma") ){
            color = "#9E3CCb";
        }
        else if(currentName.equals("Kaual") ||currentName.equals("Osaka") ||currentName.equals("Juke") ){
            color = "#1DA1F2";
        }
        else if(currentName.equals("Loon") ||currentName.equals("Azul") ||currentName.equals("Summit") ){
            color = "#FD9899";
        }
        else {
            // An eight-digit value, which Color.parseColor reads as #AARRGGBB, so the fallback
            // label background is partly transparent black.
            color = "#50000000";
        }
        // The cast needs the label's background in filter_item to be a GradientDrawable, otherwise
        // it throws.
        GradientDrawable shapeDrawable = (GradientDrawable) viewHolder.labelView.getBackground();
        shapeDrawable.setColor(Color.parseColor(color));

        // The border width is 5 in both branches, so selecting changes only the colour and no row
        // changes size; unselected rows get a fully transparent border.
        if(items.get(position).selected){
            viewHolder.imageView.setBorderWidth(5f);
            viewHolder.imageView.setBorderColor(Color.parseColor("#0087EF"));
        }else{
            viewHolder.imageView.setBorderWidth(5f);
            viewHolder.imageView.setBorderColor(Color.parseColor("#00000000"));
        }


    }

    @Override
    public int getItemCount() {
        // items starts as an empty list, but setItems can store null, which is reported here as
        // zero rows.
        if(items != null) {
            return items.size();
        } else return 0;
    }
    /**
     * The entries' selected flags are shown as they arrive; nothing is reset before every row is
     * rebound.
     */
    public void setItems(List<ImageEntry> items, String title) {
        this.items = items;
        this.selectedFilter = title;
        notifyDataSetChanged();
    }

    /**
     * An inner class so the click handler can reach items, listener and selectedFilter of the
     * enclosing adapter.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public final RoundedImageView imageView;
        public final TextView labelView;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_item);
            labelView = itemView.findViewById(R.id.tv_item);

            // Set once per holder; getAdapterPosition is read at tap time, so the handler follows
            // whatever row the holder shows after reuse.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every entry first keeps one selected; for example, tapping row 2
                    // after row 0 leaves only row 2 true.
                    for (int i = 0 ; i< items.size();i++){
                        items.get(i).selected = false;
                    }
                    items.get(getAdapterPosition()).selected = true;

                    if(listener != null){
                        listener.onSelected(items.get(getAdapterPosition()).bitmap,getAdapterPosition(),selectedFilter);
                    }
                    // A full rebind is needed because the previously selected row, wherever it is,
                    // must lose its border too.
                    notifyDataSetChanged();
                }
            });
        }

    }

}
