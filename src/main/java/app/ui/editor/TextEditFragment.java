/*
 * Builds the text-editing panel: onCreateView inflates the layout, loads eleven bundled typefaces
 * into a horizontal font list, fills a horizontal color list and wires three seek bars and six
 * clickable views. Tab clicks in onClick change which rows are visible, which palette the shared
 * color adapter shows, and which of four mode flags is set. The listener classes in this package
 * read those flags and report every edit to the host activity through TextEditCallback, which
 * onAttach sets.
 */
package app.ui.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FontAdapter;
import app.adapter.FontColorAdapter;
import app.editor.model.FontHolder;

import androidx.fragment.app.Fragment;

import sw.superb.instasizeandroid.R;

import java.util.ArrayList;
import java.util.List;

public class TextEditFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onAttach from the activity; every panel listener in this package reports through it.
     */
    public TextEditCallback callback;

    /**
     * Implemented by the host activity; each method takes one kind of edit, sent from onClick or
     * from the listeners wired in onCreateView.
     */
    public interface TextEditCallback {

        /**
         * The booleans arrive from isColorMode, isBackgroundMode, isShadowMode and isStrokeMode in
         * that order, so at most one is true.
         */
        void applyColorState(int color, boolean isTextColor, boolean isBackground, boolean isShadow, boolean isStroke);

        void setFont(Typeface typeface);

        /**
         * Receives the input text with leading and trailing whitespace removed; it may be empty.
         */
        void onTextEntered(String text);

        /**
         * Fed by transparency_bar, whose maximum is reset to 255 on each change.
         */
        void setTransparency(int alpha);

        /**
         * Fed by thickness_bar2, whose maximum is reset to 20 on each change.
         */
        void setShadowRadius(int radius);

        /**
         * Fed by thickness_bar, whose maximum is reset to 10 on each change.
         */
        void setStrokeWidth(int width);

    }

    /**
     * One adapter serves the color, background, shadow and stroke tabs; each tab click replaces
     * its data with a different palette and label.
     */
    public FontColorAdapter colorAdapter;
    public EditText textInput;

    public TextView okButton;
    /**
     * Transparency slider row, made visible only by the color tab.
     */
    public LinearLayout transparencyLayout;
    /**
     * Shadow slider row, made visible only by the shadow tab.
     */
    public LinearLayout thickness2Layout;
    /**
     * Stroke slider row, made visible only by the stroke tab.
     */
    public LinearLayout thicknessLayout;
    public TextView backgroundTab;
    public TextView fontsTab;
    public TextView strokeTab;
    public TextView shadowTab;
    public TextView colorTab;

    /**
     * The fonts tab shows only the font row; the other four tabs show only the color row.
     */
    public LinearLayout fontsLayout;
    public LinearLayout colorLayout;

    /**
     * Read by ColorListener on every color pick. Each of the four non-font tabs sets its own flag
     * and clears the rest, and the fonts tab leaves them unchanged, so at most one is true.
     */
    public boolean isBackgroundMode = false;
    public boolean isShadowMode = false;
    public boolean isStrokeMode = false;
    public boolean isColorMode = false;

    public InputMethodManager inputMethod;

    /**
     * Ten colors, shown when the view is created and again by the color and stroke tabs.
     */
    public final int[] colorPalette = new int[] {
            Color.parseColor("#000000"),
            Color.parseColor("#4C4C4C"),
            Color.parseColor("#909090"),
            Color.parseColor("#D9D9D9"),
            Color.parseColor("#F6BEBE"),
            Color.parseColor("#FF8686"),
            Color.parseColor("#FC4B4B"),
            Color.parseColor("#DA2897"),
            Color.parseColor("#D73FE6"),
            Color.parseColor("#EB7BF6")
    };

    /**
     * Palette for the shadow tab.
     */
    public final int[] shadowPalette = new int[] {
            Color.parseColor("#F6BEBE"),
            Color.parseColor("#FF8686"),
            Color.parseColor("#FC4B4B"),
            Color.parseColor("#DA2897"),
            Color.parseColor("#D73FE6"),
            Color.parseColor("#EB7BF6")
    };

    /**
     * Palette for the background tab.
     */
    public final int[] backgroundPalette = new int[] {
            Color.parseColor("#D73FE6"),
            Color.parseColor("#EB7BF6"),
            Color.parseColor("#BA7BF6"),
            Color.parseColor("#8A7BF6"),
            Color.parseColor("#7BA3F6"),
            Color.parseColor("#7BD2F6")
    };

    /**
     * One FontHolder per loaded typeface, in load order; this same list object becomes
     * fontAdapter's fonts.
     */
    public List<FontHolder> fontItems;
    public FontAdapter fontAdapter;


    /**
     * Runs before onCreateView, so callback is set before any listener uses it; the cast throws
     * ClassCastException if the activity lacks TextEditCallback.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.callback = (TextEditCallback) activity;
    }

    public View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is added to the container by the fragment
        // machinery rather than here.
        rootView=inflater.inflate(R.layout.fragment_add_text,container,false);
        // getActivity() must be non-null here, or this lookup throws.
        inputMethod =
                (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        fontsTab=rootView.findViewById(R.id.tv_fonts);
        colorTab=rootView.findViewById(R.id.tv_color);
        strokeTab=rootView.findViewById(R.id.tv_stroke);
        shadowTab=rootView.findViewById(R.id.tv_shadow);
        transparencyLayout=rootView.findViewById(R.id.line_transparency);
        thickness2Layout=rootView.findViewById(R.id.line_thickness2);
        thicknessLayout=rootView.findViewById(R.id.line_thickness);
        SeekBar transparencySeek=rootView.findViewById(R.id.transparency_bar);
        SeekBar thickness2Seek=rootView.findViewById(R.id.thickness_bar2);
        SeekBar thicknessSeek=rootView.findViewById(R.id.thickness_bar);
        textInput =rootView.findViewById(R.id.edit_text);
        okButton=rootView.findViewById(R.id.ok);
        backgroundTab=rootView.findViewById(R.id.tv_background);
        fontsLayout=rootView.findViewById(R.id.line_fonts);
        RecyclerView fontsRecyclerView=rootView.findViewById(R.id.rv_fonts);
        RecyclerView colorRecyclerView=rootView.findViewById(R.id.rv_color);
        colorLayout=rootView.findViewById(R.id.line_color);
        List<Typeface> typefaces;
        // getContext() must be non-null; the typefaces below are read from assets through it, and
        // createFromAsset throws if a path is missing.
        Context context=getContext();
        typefaces =new ArrayList<Typeface>();
        List<Integer> width=new ArrayList<Integer>();
        // The order of these eleven additions is the order of the entries in the font list.
        typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/AlBayan.ttc"));
        typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/Apple Braille Outline 6 Dot.ttf"));
        typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/Apple Chancery.ttf"));
        typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/Arial Black.ttf"));
        typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/Bradley Hand Bold.ttf"));
        typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/Brush Script.ttf"));
        typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/Kefa.ttc"));
        typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/Khmer MN.ttc"));
        typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/MarkerFelt.ttc"));
        typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/Savoye LET.ttc"));
        typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/Trattatello.ttf"));
        List<FontHolder> fontItems = new ArrayList<FontHolder>();
        for (int i = 0; i < typefaces.size(); i++) {
            FontHolder item = new FontHolder();
            item.typeface = typefaces.get(i);
            fontItems.add(item);
        }
        this.fontItems = fontItems;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontsRecyclerView.setLayoutManager(layoutManager);
        fontsRecyclerView.setAdapter(fontAdapter=new FontAdapter(getContext()));
        // The list is assigned after the adapter is attached, so notifyDataSetChanged makes the
        // RecyclerView show all eleven entries.
        fontAdapter.fonts = this.fontItems;
        Log.e("FontAdapter", "setData: " + fontAdapter.fonts.size());
        fontAdapter.notifyDataSetChanged();
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getContext());
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecyclerView.setLayoutManager(colorLayoutManager);
        colorRecyclerView.setAdapter(colorAdapter=new FontColorAdapter(getContext()));
        // The color list starts on colorPalette with the "colors" label, but isColorMode is still
        // false, so a color picked before any tab click arrives with all four flags false.
        colorAdapter.setData(colorPalette,true,"colors");
        colorAdapter.listener=new ColorListener(this);
        fontAdapter.listener=new FontSelectListener(this);
        transparencySeek.setOnSeekBarChangeListener(new TransparencySeekListener(this));
        thickness2Seek.setOnSeekBarChangeListener(new ShadowSeekListener(this));
        thicknessSeek.setOnSeekBarChangeListener(new StrokeSeekListener(this));
        // This fragment handles all six clicks itself in onClick, keyed by view id.
        fontsTab.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        strokeTab.setOnClickListener(this);
        shadowTab.setOnClickListener(this);
        backgroundTab.setOnClickListener(this);
        okButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * A switch needs R.id values to be compile-time constants; the lint check that warns about
     * this is suppressed.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Text is read before setText clears the field; for example, "  Hi " is sent as "Hi",
            // and blank input is sent as "".
            case R.id.ok:
                this.callback.onTextEntered(textInput.getText().toString().trim());
                textInput.setText("");
                // The keyboard is hidden only when getActivity() and its focused view are non-null and the
                // input method is active; otherwise it stays up.
                if (getActivity() != null
                        && getActivity().getCurrentFocus() != null
                        && this.inputMethod.isActive()) {
                    inputMethod.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                }
                break;
            // Background tab: shows only the color row with backgroundPalette and hides all three
            // slider rows.
            case R.id.tv_background:
                isBackgroundMode = true;
                isShadowMode = false;
                isStrokeMode = false;
                isColorMode = false;
                // The selected tab's label turns white and the other four turn grey; each tab case
                // below follows this pattern.
                backgroundTab.setTextColor(Color.parseColor("#FFFFFF"));
                fontsTab.setTextColor(Color.parseColor("#5D5D5D"));
                strokeTab.setTextColor(Color.parseColor("#5D5D5D"));
                shadowTab.setTextColor(Color.parseColor("#5D5D5D"));
                colorTab.setTextColor(Color.parseColor("#5D5D5D"));
                thicknessLayout.setVisibility(View.GONE);
                transparencyLayout.setVisibility(View.GONE);
                thickness2Layout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.VISIBLE);
                fontsLayout.setVisibility(View.GONE);
               colorAdapter.setData(backgroundPalette,false,"background");
                 break;


            // Color tab: the only case that shows the transparency row, next to the color row with
            // colorPalette.
            case R.id.tv_color:

                isShadowMode = false;
                isBackgroundMode = false;
                isStrokeMode = false;
                isColorMode = true;
                colorTab.setTextColor(Color.parseColor("#FFFFFF"));
                fontsTab.setTextColor(Color.parseColor("#5D5D5D"));
                strokeTab.setTextColor(Color.parseColor("#5D5D5D"));
                shadowTab.setTextColor(Color.parseColor("#5D5D5D"));
                backgroundTab.setTextColor(Color.parseColor("#5D5D5D"));
                fontsLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.VISIBLE);
                thicknessLayout.setVisibility(View.GONE);
                transparencyLayout.setVisibility(View.VISIBLE);
                thickness2Layout.setVisibility(View.GONE);
                colorAdapter.setData(colorPalette,true,"colors");

            break;
            // Fonts tab: swaps to the font row but changes no mode flag and no slider row, so a
            // slider row left visible by the previous tab stays visible.
            case R.id.tv_fonts:
                fontsTab.setTextColor(Color.parseColor("#FFFFFF"));
                colorTab.setTextColor(Color.parseColor("#5D5D5D"));
                strokeTab.setTextColor(Color.parseColor("#5D5D5D"));
                shadowTab.setTextColor(Color.parseColor("#5D5D5D"));
                backgroundTab.setTextColor(Color.parseColor("#5D5D5D"));
                fontsLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);

            break;
            // Shadow tab: shows the shadow slider row and the color row with shadowPalette.
            case R.id.tv_shadow:
                isBackgroundMode = false;
                isShadowMode = true;
                isStrokeMode = false;
                isColorMode = false;
                shadowTab.setTextColor(Color.parseColor("#FFFFFF"));
                fontsTab.setTextColor(Color.parseColor("#5D5D5D"));
                strokeTab.setTextColor(Color.parseColor("#5D5D5D"));
                colorTab.setTextColor(Color.parseColor("#5D5D5D"));
                backgroundTab.setTextColor(Color.parseColor("#5D5D5D"));
                thicknessLayout.setVisibility(View.GONE);
                transparencyLayout.setVisibility(View.GONE);
                thickness2Layout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.VISIBLE);
                fontsLayout.setVisibility(View.GONE);
                colorAdapter.setData(shadowPalette,false,"shadow");
            break;
            // Stroke tab: shows the stroke slider row and reuses colorPalette under the "stroke"
            // label.
            case R.id.tv_stroke:

                isShadowMode = false;
                isStrokeMode = true;
                isBackgroundMode = false;
                isColorMode = false;
                strokeTab.setTextColor(Color.parseColor("#FFFFFF"));
                fontsTab.setTextColor(Color.parseColor("#5D5D5D"));
                colorTab.setTextColor(Color.parseColor("#5D5D5D"));
                shadowTab.setTextColor(Color.parseColor("#5D5D5D"));
                backgroundTab.setTextColor(Color.parseColor("#5D5D5D"));
                thicknessLayout.setVisibility(View.VISIBLE);
                transparencyLayout.setVisibility(View.GONE);
                thickness2Layout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.VISIBLE);
                fontsLayout.setVisibility(View.GONE);
                colorAdapter.setData(colorPalette,true,"stroke");
            break;
            }
    }
}
