/*
 * Builds the editor's bottom option panel: a zoom slider, five canvas formats, five pattern
 * backgrounds, a solid color list, a gradient list, and photo or video backgrounds picked from
 * device storage. onAttach takes the host activity as the OptionListener, and the choices handled
 * in onClick are passed out through it rather than applied here. onCreateView binds every view and
 * sends all tab taps to onClick, which switches the visible option row and the highlighted icon or
 * label. The replace tabs set the photo or video flag first and then open a full-screen chooser
 * whose grid is filled from MediaStore, with video rows turned into Thumbnail items by videoFiles.
 */
package app.ui.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FrameColorAdapter;
import app.adapter.GradientColorAdapter;
import app.adapter.PicItemAdapter;
import app.adapter.VideoItemAdapter;
import app.editor.model.Thumbnail;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.kongzue.dialog.v3.FullScreenDialog;
import sw.superb.instasizeandroid.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * A Fragment whose view holds one row of options per section; only one section row is visible at a
 * time, and it also acts as the click listener for every tab it binds.
 */
public class ZoomFragment extends Fragment implements View.OnClickListener {
    /**
     * The inflated fragment_zoom layout; every other view field is looked up inside it in
     * onCreateView, so all of them are null before that call.
     */
    public View rootView;

    public SeekBar zoomBar;

    /**
     * Horizontal lists for the solid color and gradient choices; each is given its own adapter and
     * layout manager in onCreateView.
     */
    public RecyclerView colorRecycler, gradientRecycler;
    public FrameColorAdapter colorAdapter;
    public GradientColorAdapter gradientAdapter;
    /**
     * Section rows; onClick keeps exactly one of these six visible after a section tab is tapped.
     */
    public LinearLayout formatLayout, adjustColorLayout, adjustGradientLayout, patternLayout, photoLayout, videoLayout;
    /**
     * Tappable labels and icons. The five format tabs, the five pattern tabs and the two
     * replace/blur/filters triples swap between two background images to mark the chosen one; the
     * six section tabs switch text color between white and grey.
     */
    public TextView squareTab, igTab, storyTab, landscapeTab, facebookTab, formatTab, patternTab, photoTab, videoTab,
            colorTab, gradientTab, summerTab, autumnTab, cherryTab, peachTab, apricotTab, replaceTab, blurTab, filtersTab,
            replaceTab2, blurTab2, filtersTab2;

    /**
     * Set from the host activity in onAttach; onClick uses it without a null check, so a tap
     * before attach would fail.
     */
    public OptionListener optionListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement OptionListener.
        optionListener = (OptionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container adds it.
        rootView = inflater.inflate(R.layout.fragment_zoom, container, false);

        zoomBar = rootView.findViewById(R.id.zoom_bar);
        formatLayout = rootView.findViewById(R.id.line_format);
        squareTab = rootView.findViewById(R.id.tv_square);
        igTab = rootView.findViewById(R.id.tv_ig);
        storyTab = rootView.findViewById(R.id.tv_story);
        landscapeTab = rootView.findViewById(R.id.tv_landscape);
        facebookTab = rootView.findViewById(R.id.tv_facebokk);
        formatTab = rootView.findViewById(R.id.format);
        patternTab = rootView.findViewById(R.id.pattern);
        photoTab = rootView.findViewById(R.id.photo);
        videoTab = rootView.findViewById(R.id.video);
        colorTab = rootView.findViewById(R.id.colorA);
        adjustColorLayout = rootView.findViewById(R.id.line_adjust_color);
        colorRecycler = rootView.findViewById(R.id.rv_adjust_color);
        gradientRecycler = rootView.findViewById(R.id.rv_gradient);
        adjustGradientLayout = rootView.findViewById(R.id.line_adjust_gradient);
        gradientTab = rootView.findViewById(R.id.gradient);
        summerTab = rootView.findViewById(R.id.tv_summer);
        autumnTab = rootView.findViewById(R.id.tv_autumn);
        cherryTab = rootView.findViewById(R.id.tv_cherry);
        peachTab = rootView.findViewById(R.id.tv_peach);
        apricotTab = rootView.findViewById(R.id.tv_apricot);
        patternLayout = rootView.findViewById(R.id.line_pattern);
        replaceTab = rootView.findViewById(R.id.tv_replace);
        blurTab = rootView.findViewById(R.id.tv_blur);
        filtersTab = rootView.findViewById(R.id.tv_filters);
        photoLayout = rootView.findViewById(R.id.line_photo);
        replaceTab2 = rootView.findViewById(R.id.tv_replace2);
        blurTab2 = rootView.findViewById(R.id.tv_blur2);
        filtersTab2 = rootView.findViewById(R.id.tv_filters2);
        videoLayout = rootView.findViewById(R.id.line_video);

        // A LayoutManager can belong to only one RecyclerView, so the color and gradient lists
        // each get their own horizontal manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(layoutManager);
        colorAdapter = new FrameColorAdapter(getContext());
        colorRecycler.setAdapter(colorAdapter);
        // The listener is a separate object holding a reference to this fragment, so picks in the
        // color list can reach the fragment's fields.
        colorAdapter.listener = new ColorPickListener(this);

        LinearLayoutManager gradientLayoutManager = new LinearLayoutManager(getContext());
        gradientLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gradientRecycler.setLayoutManager(gradientLayoutManager);
        gradientAdapter = new GradientColorAdapter(getContext());
        gradientRecycler.setAdapter(gradientAdapter);
        gradientAdapter.listener = new GradientPickListener(this);

        // All tabs share this fragment as listener; onClick tells them apart by view id.
        squareTab.setOnClickListener(this);
        igTab.setOnClickListener(this);
        storyTab.setOnClickListener(this);
        landscapeTab.setOnClickListener(this);
        facebookTab.setOnClickListener(this);
        formatTab.setOnClickListener(this);
        summerTab.setOnClickListener(this);
        autumnTab.setOnClickListener(this);
        cherryTab.setOnClickListener(this);
        peachTab.setOnClickListener(this);
        apricotTab.setOnClickListener(this);
        patternTab.setOnClickListener(this);
        replaceTab.setOnClickListener(this);
        blurTab.setOnClickListener(this);
        filtersTab.setOnClickListener(this);
        replaceTab2.setOnClickListener(this);
        blurTab2.setOnClickListener(this);
        filtersTab2.setOnClickListener(this);
        photoTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        gradientTab.setOnClickListener(this);

        // Slider changes go to a listener object that is given this fragment.
        zoomBar.setOnSeekBarChangeListener(new ZoomSeekListener(this));

        return rootView;
    }

    /**
     * Which kind of media the chooser shows. The replace cases in onClick set exactly one of these
     * to true just before showReplaceDialog, because the dialog's onBind reads both.
     */
    public boolean isPhotoReplace = false;
    public boolean isVideoReplace = false;
    /**
     * Starts false. While false, the blur and filters tabs in both rows ignore taps; some other
     * code has to set it to true before they act.
     */
    public boolean filtersEnabled = false;
    /**
     * Holds the dialog from the latest showReplaceDialog; it is assigned inside onBind, so it
     * stays null until the chooser has been shown once.
     */
    public FullScreenDialog chooserDialog;
    /**
     * Both adapters are rebuilt each time the chooser opens, so these fields always point at the
     * latest dialog's lists.
     */
    public PicItemAdapter photoAdapter;
    public VideoItemAdapter videoAdapter;
    /**
     * A single retriever is shared by every videoFiles call, and released with the fragment.
     */
    public MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    /**
     * Releases the shared retriever when the fragment is destroyed; release is declared to throw
     * IOException here, so the call is wrapped and the error only printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The switch compares view ids with R.id values, which needs them to be constants; the lint
     * check about that is silenced.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Besides marking square as the chosen format, this case resets the section tab colors
            // to the same state the format tab sets, but it leaves row visibility unchanged.
            case R.id.tv_square:
                formatTab.setTextColor(Color.parseColor("#FFFFFF"));
                patternTab.setTextColor(Color.parseColor("#888888"));
                photoTab.setTextColor(Color.parseColor("#888888"));
                videoTab.setTextColor(Color.parseColor("#888888"));
                colorTab.setTextColor(Color.parseColor("#888888"));
                gradientTab.setTextColor(Color.parseColor("#888888"));
                squareTab.setBackgroundResource(R.mipmap.square2);
                igTab.setBackgroundResource(R.mipmap.ig);
                storyTab.setBackgroundResource(R.mipmap.story);
                landscapeTab.setBackgroundResource(R.mipmap.landscape);
                facebookTab.setBackgroundResource(R.mipmap.facebokk);
                optionListener.setFormat("square");
                break;
            // Each format case shows its own icon in the "2" variant, puts the other four back to
            // their plain images, then reports the format as a string key to the listener.
            case R.id.tv_ig:
                squareTab.setBackgroundResource(R.mipmap.square);
                igTab.setBackgroundResource(R.mipmap.ig2);
                storyTab.setBackgroundResource(R.mipmap.story);
                landscapeTab.setBackgroundResource(R.mipmap.landscape);
                facebookTab.setBackgroundResource(R.mipmap.facebokk);
                optionListener.setFormat("ig");
                break;
            case R.id.tv_landscape:
                squareTab.setBackgroundResource(R.mipmap.square);
                igTab.setBackgroundResource(R.mipmap.ig);
                storyTab.setBackgroundResource(R.mipmap.story);
                landscapeTab.setBackgroundResource(R.mipmap.landscape2);
                facebookTab.setBackgroundResource(R.mipmap.facebokk);
                optionListener.setFormat("landscape");
                break;
            case R.id.tv_story:
                squareTab.setBackgroundResource(R.mipmap.square);
                igTab.setBackgroundResource(R.mipmap.ig);
                storyTab.setBackgroundResource(R.mipmap.story2);
                landscapeTab.setBackgroundResource(R.mipmap.landscape);
                facebookTab.setBackgroundResource(R.mipmap.facebokk);
                optionListener.setFormat("story");
                break;
            case R.id.tv_facebokk:
                squareTab.setBackgroundResource(R.mipmap.square);
                igTab.setBackgroundResource(R.mipmap.ig);
                storyTab.setBackgroundResource(R.mipmap.story);
                landscapeTab.setBackgroundResource(R.mipmap.landscape);
                facebookTab.setBackgroundResource(R.mipmap.facebokk2);
                optionListener.setFormat("facebokk");
                break;
            // Section tab cases show their row, hide the other five and make their own label white
            // with the rest grey; the four section cases for pattern, photo, video and the colors
            // follow the same pattern.
            case R.id.format:
                formatLayout.setVisibility(View.VISIBLE);
                patternLayout.setVisibility(View.GONE);
                photoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                adjustColorLayout.setVisibility(View.GONE);
                adjustGradientLayout.setVisibility(View.GONE);
                formatTab.setTextColor(Color.parseColor("#FFFFFF"));
                patternTab.setTextColor(Color.parseColor("#888888"));
                photoTab.setTextColor(Color.parseColor("#888888"));
                videoTab.setTextColor(Color.parseColor("#888888"));
                colorTab.setTextColor(Color.parseColor("#888888"));
                gradientTab.setTextColor(Color.parseColor("#888888"));
                break;
            case R.id.pattern:
                formatLayout.setVisibility(View.GONE);
                photoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                patternLayout.setVisibility(View.VISIBLE);
                adjustColorLayout.setVisibility(View.GONE);
                adjustGradientLayout.setVisibility(View.GONE);
                formatTab.setTextColor(Color.parseColor("#888888"));
                patternTab.setTextColor(Color.parseColor("#FFFFFF"));
                photoTab.setTextColor(Color.parseColor("#888888"));
                videoTab.setTextColor(Color.parseColor("#888888"));
                colorTab.setTextColor(Color.parseColor("#888888"));
                gradientTab.setTextColor(Color.parseColor("#888888"));
                break;
            // Each pattern case gives the chosen tab its plain icon and the other four their
            // double-letter icons, then reports the pattern name to the listener.
            case R.id.tv_summer:
                summerTab.setBackgroundResource(R.mipmap.summer_icon);
                autumnTab.setBackgroundResource(R.mipmap.autumnn_icon);
                cherryTab.setBackgroundResource(R.mipmap.cherryy_icon);
                peachTab.setBackgroundResource(R.mipmap.peachh_icon);
                apricotTab.setBackgroundResource(R.mipmap.apricott_icon);
                optionListener.setPatternBackground("summer");
                break;
            case R.id.tv_autumn:
                summerTab.setBackgroundResource(R.mipmap.summerr_icon);
                autumnTab.setBackgroundResource(R.mipmap.autumn_icon);
                cherryTab.setBackgroundResource(R.mipmap.cherryy_icon);
                peachTab.setBackgroundResource(R.mipmap.peachh_icon);
                apricotTab.setBackgroundResource(R.mipmap.apricott_icon);
                optionListener.setPatternBackground("autumn");
                break;
            case R.id.tv_cherry:
                summerTab.setBackgroundResource(R.mipmap.summerr_icon);
                autumnTab.setBackgroundResource(R.mipmap.autumnn_icon);
                cherryTab.setBackgroundResource(R.mipmap.cherry_icon);
                peachTab.setBackgroundResource(R.mipmap.peachh_icon);
                apricotTab.setBackgroundResource(R.mipmap.apricott_icon);
                optionListener.setPatternBackground("cherry");
                break;
            case R.id.tv_peach:
                summerTab.setBackgroundResource(R.mipmap.summerr_icon);
                autumnTab.setBackgroundResource(R.mipmap.autumnn_icon);
                cherryTab.setBackgroundResource(R.mipmap.cherryy_icon);
                peachTab.setBackgroundResource(R.mipmap.peach_icon);
                apricotTab.setBackgroundResource(R.mipmap.apricott_icon);
                optionListener.setPatternBackground("peach");
                break;
            case R.id.tv_apricot:
                summerTab.setBackgroundResource(R.mipmap.summerr_icon);
                autumnTab.setBackgroundResource(R.mipmap.autumnn_icon);
                cherryTab.setBackgroundResource(R.mipmap.cherryy_icon);
                peachTab.setBackgroundResource(R.mipmap.peachh_icon);
                apricotTab.setBackgroundResource(R.mipmap.apricot_icon);
                optionListener.setPatternBackground("apricot");
                break;
            // Replace on the photo row: the media flags are set before showReplaceDialog because
            // its onBind decides which grid to show and fill from them.
            case R.id.tv_replace:
                replaceTab.setBackgroundResource(R.mipmap.replacee);
                blurTab.setBackgroundResource(R.mipmap.blurr);
                filtersTab.setBackgroundResource(R.mipmap.filterss);
                isVideoReplace = false;
                isPhotoReplace = true;
                showReplaceDialog();
                break;
            // The photo row passes true to setBlur and setFilters, while the matching tabs on the
            // video row pass false, so the boolean tells the listener which row was tapped.
            case R.id.tv_blur:
                if (filtersEnabled) {
                    replaceTab.setBackgroundResource(R.mipmap.replace);
                    blurTab.setBackgroundResource(R.mipmap.blur);
                    filtersTab.setBackgroundResource(R.mipmap.filterss);
                    optionListener.setBlur(true);
                }
                break;
            case R.id.tv_filters:
                if (filtersEnabled) {
                    optionListener.setFilters(true);
                    replaceTab.setBackgroundResource(R.mipmap.replace);
                    blurTab.setBackgroundResource(R.mipmap.blurr);
                    filtersTab.setBackgroundResource(R.mipmap.filters);
                }
                break;
            // Replace on the video row: sets the video flag and clears the photo flag, so onBind
            // shows the video grid and fills it from videoFiles.
            case R.id.tv_replace2:
                replaceTab2.setBackgroundResource(R.mipmap.replacee);
                blurTab2.setBackgroundResource(R.mipmap.blurr);
                filtersTab2.setBackgroundResource(R.mipmap.filterss);
                isVideoReplace = true;
                isPhotoReplace = false;
                showReplaceDialog();
                break;
            case R.id.tv_blur2:
                if (filtersEnabled) {
                    replaceTab2.setBackgroundResource(R.mipmap.replace);
                    blurTab2.setBackgroundResource(R.mipmap.blur);
                    filtersTab2.setBackgroundResource(R.mipmap.filterss);
                    optionListener.setBlur(false);
                }
                break;
            case R.id.tv_filters2:
                if (filtersEnabled) {
                    optionListener.setFilters(false);
                    replaceTab2.setBackgroundResource(R.mipmap.replace);
                    blurTab2.setBackgroundResource(R.mipmap.blurr);
                    filtersTab2.setBackgroundResource(R.mipmap.filters);
                }
                break;
            case R.id.photo:
                formatTab.setTextColor(Color.parseColor("#888888"));
                patternTab.setTextColor(Color.parseColor("#888888"));
                photoTab.setTextColor(Color.parseColor("#FFFFFF"));
                videoTab.setTextColor(Color.parseColor("#888888"));
                colorTab.setTextColor(Color.parseColor("#888888"));
                gradientTab.setTextColor(Color.parseColor("#888888"));
                patternLayout.setVisibility(View.GONE);
                formatLayout.setVisibility(View.GONE);
                adjustGradientLayout.setVisibility(View.GONE);
                photoLayout.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                adjustColorLayout.setVisibility(View.GONE);
                break;
            case R.id.video:
                formatTab.setTextColor(Color.parseColor("#888888"));
                patternTab.setTextColor(Color.parseColor("#888888"));
                photoTab.setTextColor(Color.parseColor("#888888"));
                videoTab.setTextColor(Color.parseColor("#FFFFFF"));
                colorTab.setTextColor(Color.parseColor("#888888"));
                gradientTab.setTextColor(Color.parseColor("#888888"));
                patternLayout.setVisibility(View.GONE);
                formatLayout.setVisibility(View.GONE);
                photoLayout.setVisibility(View.GONE);
                adjustGradientLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                adjustColorLayout.setVisibility(View.GONE);
                break;
            // The palette is handed to the adapter each time this tab is tapped, before the row is
            // shown.
            case R.id.colorA:
                formatTab.setTextColor(Color.parseColor("#888888"));
                patternTab.setTextColor(Color.parseColor("#888888"));
                photoTab.setTextColor(Color.parseColor("#888888"));
                videoTab.setTextColor(Color.parseColor("#888888"));
                colorTab.setTextColor(Color.parseColor("#FFFFFF"));
                gradientTab.setTextColor(Color.parseColor("#888888"));
                patternLayout.setVisibility(View.GONE);
                formatLayout.setVisibility(View.GONE);
                photoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                adjustGradientLayout.setVisibility(View.GONE);
                colorAdapter.setData(colorPalette, false);
                adjustColorLayout.setVisibility(View.VISIBLE);
                break;
            // Here the gradient list is loaded after the row is made visible; the adapter gets the
            // six drawable ids below.
            case R.id.gradient:
                formatTab.setTextColor(Color.parseColor("#888888"));
                patternTab.setTextColor(Color.parseColor("#888888"));
                photoTab.setTextColor(Color.parseColor("#888888"));
                videoTab.setTextColor(Color.parseColor("#888888"));
                colorTab.setTextColor(Color.parseColor("#888888"));
                gradientTab.setTextColor(Color.parseColor("#FFFFFF"));
                patternLayout.setVisibility(View.GONE);
                formatLayout.setVisibility(View.GONE);
                photoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                adjustColorLayout.setVisibility(View.GONE);
                adjustGradientLayout.setVisibility(View.VISIBLE);
                gradientAdapter.setColors(gradientDrawables, false);
                break;
        }
    }

    /**
     * Ten solid colors offered in the color row, from black through greys to pinks and purples;
     * parsed once when the fragment is created.
     */
    public final int[] colorPalette = new int[]{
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
     * Drawable resource ids for the six gradient choices, passed to the gradient adapter;
     * OptionListener takes a gradient as an int index.
     */
    public final int[] gradientDrawables = new int[]{
            R.drawable.advanced_gradient1,
            R.drawable.advanced_gradient2,
            R.drawable.advanced_gradient3,
            R.drawable.advanced_gradient4,
            R.drawable.advanced_gradient5,
            R.drawable.advanced_gradient6
    };

    /**
     * Opens the full-screen chooser. The cast of getContext() to AppCompatActivity throws if the
     * host is any other kind of context. Both grids and adapters are built on every call, but only
     * the one picked by the flags is filled.
     */
    public void showReplaceDialog() {
        FullScreenDialog replaceDialog = FullScreenDialog.show((AppCompatActivity) getContext(),
                R.layout.full_replace, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View rootView) {
                        // Keeping the dialog in a field lets other code close or use it after a
                        // pick.
                        chooserDialog = dialog;

                        RecyclerView pictures = rootView.findViewById(R.id.replace_pic);
                        RecyclerView videos = rootView.findViewById(R.id.replace_video);
                        // Only isVideoReplace decides which grid is visible, while the data branch
                        // below goes by isPhotoReplace; after a replace tap the two agree because
                        // exactly one flag is true.
                        if (isVideoReplace) {
                            pictures.setVisibility(View.GONE);
                            videos.setVisibility(View.VISIBLE);
                        } else {
                            pictures.setVisibility(View.VISIBLE);
                            videos.setVisibility(View.GONE);
                        }
                        // A RecyclerView needs its own LayoutManager, and one manager cannot be
                        // shared between two views, so each grid gets its own.
                        GridLayoutManager pictureLayoutManager = new GridLayoutManager(getContext(), 4);
                        GridLayoutManager videoLayoutManager = new GridLayoutManager(getContext(), 4);
                        pictureLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        videoLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        pictures.setLayoutManager(pictureLayoutManager);
                        videos.setLayoutManager(videoLayoutManager);

                        // Fresh adapters each time, so a reopened chooser never shows an earlier
                        // listing.
                        photoAdapter = new PicItemAdapter(getContext(), false);
                        pictures.setAdapter(photoAdapter);
                        videoAdapter = new VideoItemAdapter(getContext(), false);
                        videos.setAdapter(videoAdapter);

                        if (isPhotoReplace) {
                            final ArrayList<String> paths = new ArrayList<>();

                            // Queries every image on external storage with no filter and no
                            // projection, so the rows keep MediaStore's order until the reverse
                            // below.
                            Cursor c = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    null, null, null, null);

                            String absolutePath = null;
                            // With a null projection the cursor holds every column, and DATA is
                            // looked up by name on each row. A null cursor lists nothing.
                            while (c != null && c.moveToNext()) {
                                int column_index = c.getColumnIndex(MediaStore.Images.Media.DATA);
                                byte[] pathBuffer = c.getBlob(column_index);
                                // Builds the path string from every byte of the blob except the
                                // last one.
                                absolutePath = new String(pathBuffer, 0, pathBuffer.length - 1);
                                paths.add(absolutePath);
                            }
                            if (c != null) {
                                c.close();
                            }
                            // Reverses the list so the grid shows images in the opposite of the
                            // cursor's order.
                            Collections.reverse(paths);
                            // The list is swapped in and notifyDataSetChanged redraws the grid;
                            // the pick listener is attached after the data is in place.
                            photoAdapter.paths = paths;
                            photoAdapter.notifyDataSetChanged();
                            photoAdapter.listener = new PhotoPickListener(ZoomFragment.this);
                        } else {
                            // The video grid is filled by videoFiles, which runs on this thread
                            // and reads a frame from every video before the dialog can show them.
                            videoAdapter.videos = videoFiles(getContext());
                            videoAdapter.notifyDataSetChanged();
                            videoAdapter.listener = new VideoPickListener(ZoomFragment.this);
                        }
                    }
                });
        // Each button label is assigned and then refreshView is called so the dialog shows it.
        replaceDialog.cancelButton = "Cancel";
        replaceDialog.refreshView();
        replaceDialog.okButton = "Select";
        replaceDialog.refreshView();
    }

    /**
     * Lists every video in MediaStore as a Thumbnail with its file path, a frame taken from the
     * file and a formatted duration. Videos the retriever fails to read are skipped; an empty or
     * null cursor gives an empty list.
     */
    public ArrayList<Thumbnail> videoFiles(Context context) {
        ArrayList<Thumbnail> items = new ArrayList<>();

        Uri allVideosuri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        // The thumbnail query asks only for the image path and the video it belongs to; the media
        // query asks for id, path and duration in milliseconds.
        String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] mediaColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        cursor = context.getContentResolver().query(allVideosuri, mediaColumns, null,
                null, null);

        // moveToFirst returns false on an empty cursor, so the do-while body runs only when at
        // least one row exists.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Thumbnail thumbnail = new Thumbnail();

                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));

                // One extra query per video, selecting thumbnail rows whose VIDEO_ID equals this
                // row's _ID.
                Cursor thumbCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);

                if (thumbCursor.moveToFirst()) {
                    String thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                }
                thumbCursor.close();

                // The path is stored on the Thumbnail and also kept in a local for the retriever
                // below.
                thumbnail.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // The single retriever field is reused for every video and pointed at each path in
                // turn. The frame it returns becomes the grid thumbnail. A video it can't read is
                // left out.
                try {
                    retriever.setDataSource(path);
                    thumbnail.bitmap = retriever.getFrameAtTime();
                } catch (RuntimeException e) {
                    continue;
                }
                // DURATION is in milliseconds and is cut down to whole seconds. For 3725000 ms:
                // 3725 s is at least 3600, so the text is 3725/3600 = 1, (3725 % 3600)/60 = 2,
                // 3725 % 60 = 5, giving "01:02:05".
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))/1000;
                String value;
                // Zero or negative durations show "00:00". Under a minute shows seconds only, so
                // 45 s becomes "00:45". Under an hour shows minutes and seconds, so 125 s becomes
                // "02:05".
                if (duration <= 0) {
                    value = "00:00";
                } else if (duration < 60) {
                    value = String.format(Locale.getDefault(), "00:%02d", duration % 60);
                } else if (duration < 3600) {
                    value = String.format(Locale.getDefault(), "%02d:%02d", duration / 60, duration % 60);
                } else {
                    value = String.format(Locale.getDefault(), "%02d:%02d:%02d", duration / 3600, (duration % 3600) / 60, duration % 60);
                }
                thumbnail.duration = value;

                // Only videos whose frame was read reach this line, so the list can be shorter
                // than the cursor.
                items.add(thumbnail);
            } while (cursor.moveToNext());
        }
        // The cursor is closed whether or not it had rows; a null cursor skips both the loop and
        // the close.
        if (cursor != null) {
            cursor.close();
        }

        return items;
    }

    /**
     * Implemented by the host activity. Formats and patterns are passed as string keys, the zoom
     * as the slider's int, a solid color as an int color, a gradient as an int index, and the
     * photo and video backgrounds as file paths.
     */
    public interface OptionListener {
        void setFormat(String format);
        void setPhotoBackground(String path);
        void setZoom(int zoom);

        void setColorBackground(int color);

        void setVideoBackground(String path);
        void setPatternBackground(String pattern);
        void setGradientBackground(int index);
        /**
         * The boolean on setFilters and setBlur is true for taps on the photo row and false for
         * taps on the video row.
         */
        void setFilters(boolean filters);
        void setBlur(boolean blur);
    }
}
