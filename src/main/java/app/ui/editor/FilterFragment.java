/*
 * Shows filter previews of the intent's photo in all, warm, cool and monochrome tabs. onCreateView
 * decodes the photo into the static sourceBitmap, then either downloads the filter archive into
 * the activity's OBB directory behind a progress dialog or, when that directory already has files,
 * starts a FilterLoader thread at once. The loader fills the filter and index lists in the
 * background and refreshes filterAdapter on the UI thread. FilterSelectListener uses the index
 * lists to map a tapped preview back to its filter path, and the host gets the filtered bitmap
 * through FilterListener.
 */
package app.ui.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FilterAdapter;
import app.download.DownloadUtil;
import app.editor.gesture.ScrollHandler;
import app.editor.model.ImageEntry;
import sw.superb.instasizeandroid.R;
import util.ImageUtils;

public class FilterFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Asset paths of every filter, replaced by FilterLoader; a filter's position in this list is
     * the index stored in the index lists.
     */
    public List<String> filterPaths = new ArrayList<>();
    public List<ImageEntry> allFilters = new ArrayList<>();
    public List<ImageEntry> warmFilters = new ArrayList<>();
    public List<ImageEntry> coolFilters = new ArrayList<>();
    public List<ImageEntry> monochromeFilters = new ArrayList<>();

    /**
     * Each index list runs parallel to the filter list of the same name, so allFilters.get(k) was
     * built from filterPaths.get(allIndexes.get(k)).
     */
    public List<Integer> allIndexes = new ArrayList<>();
    public List<Integer> warmIndexes = new ArrayList<>();
    public List<Integer> coolIndexes = new ArrayList<>();
    public List<Integer> monochromeIndexes = new ArrayList<>();

    public FilterListener listener;
    public FilterAdapter filterAdapter;
    public RecyclerView filterList;
    /**
     * Static so FilterLoader can read it through the class; if the photo file cannot be decoded it
     * is left unchanged, keeping the value from an earlier instance or null.
     */
    public static Bitmap sourceBitmap;
    public  View rootView;
    public CustomDialog downloadDialog;
    /**
     * Declared as ScrollHandler; its onPageChanged carries download progress rather than page
     * changes.
     */
    public ScrollHandler progressUpdater;
    /**
     * Assigned by DownloadDialogInitializer when the dialog view is bound, and null before that.
     */
    public CircularProgressIndicator progressIndicator;
    public String logTag = "devtag";
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FilterListener, or this cast throws ClassCastException.
        listener = (FilterListener) activity;

    }

    public TextView allTab;
    public TextView favoritesTab;
    public TextView warmTab;
    public TextView coolTab;
    public TextView monochromeTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filter, container, false);

        allTab = rootView.findViewById(R.id.all);
        favoritesTab = rootView.findViewById(R.id.favorites);
        warmTab = rootView.findViewById(R.id.warm);
        coolTab = rootView.findViewById(R.id.cool);
        monochromeTab = rootView.findViewById(R.id.monochrome);
        filterList = rootView.findViewById(R.id.rv_filterAll);

        // The context must be an AppCompatActivity for this cast to succeed.
        downloadDialog =
                CustomDialog.build((androidx.appcompat.app.AppCompatActivity) getContext(), R.layout.download_dialog,
                        new DownloadDialogInitializer(this));

        downloadDialog.setCancelable(true);

        Bitmap decodedPhoto;
        // A non-empty photo extra is decoded from that file and rotated by the degree ImageUtils
        // reports for the path; otherwise editPhoto is Base64-decoded the same way CollageFragment
        // does it.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("photo"))) {
            decodedPhoto =
                    BitmapFactory.decodeFile(getActivity().getIntent().getStringExtra("photo"));
            if (decodedPhoto != null && decodedPhoto.getWidth() > 0) {
                int rotation = ImageUtils.getRotateDegree(getActivity().getIntent().getStringExtra("photo"));
                sourceBitmap = ImageUtils.rotate(decodedPhoto, rotation);
            }
        } else {
            byte[] imageBytes = getActivity().getIntent().getStringExtra("editPhoto").getBytes();
            imageBytes = Base64.decode(imageBytes, Base64.NO_PADDING);
            sourceBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }

        // An empty OBB directory is taken to mean the filter files still have to be fetched.
        if (getActivity().getObbDir().listFiles().length == 0) {
            // Runnable to show dialog
            Runnable showDialogRunnable = new ShowDownloadDialogTask(this);
            getActivity().runOnUiThread(showDialogRunnable);

            // Start the download
            if (DownloadUtil.instance == null) {
                DownloadUtil.instance = new DownloadUtil();
            }
            DownloadUtil.instance.download("https://downloads.example/filters/filters.zip",
                    getActivity().getObbDir().getPath(), new DownloadCallback(this));
        } else {
            // Files already present, so filters are built in the background with no dialog.
            new Thread(new FilterLoader(this)).start();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(layoutManager);

        // The adapter gets allFilters before the loader has filled it; FilterLoader adds to the
        // same list objects and calls notifyDataSetChanged so the entries appear.
        filterAdapter = new FilterAdapter(getContext(), sourceBitmap);
        filterAdapter.setItems(allFilters, "all");
        filterList.setAdapter(filterAdapter);

        filterAdapter.listener = new FilterSelectListener(this);
        progressUpdater = new ProgressUpdater(this);

        allTab.setOnClickListener(this);
        favoritesTab.setOnClickListener(this);
        warmTab.setOnClickListener(this);
        coolTab.setOnClickListener(this);
        monochromeTab.setOnClickListener(this);
        return rootView;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each tab turns itself white and the others grey, then gives its list and type string to
        // the adapter; that type string later picks the index list in FilterSelectListener. The
        // favorites tab only recolors the tabs and leaves the shown list as it was.
        switch (view.getId()) {
            case R.id.all:
                allTab.setTextColor(Color.parseColor("#FFFFFF"));
                favoritesTab.setTextColor(Color.parseColor("#979797"));
                warmTab.setTextColor(Color.parseColor("#979797"));
                coolTab.setTextColor(Color.parseColor("#979797"));
                monochromeTab.setTextColor(Color.parseColor("#979797"));
                filterAdapter.setItems(allFilters, "all");
                break;
            case R.id.favorites:
                favoritesTab.setTextColor(Color.parseColor("#FFFFFF"));
                allTab.setTextColor(Color.parseColor("#979797"));
                warmTab.setTextColor(Color.parseColor("#979797"));
                coolTab.setTextColor(Color.parseColor("#979797"));
                monochromeTab.setTextColor(Color.parseColor("#979797"));
                break;
            case R.id.warm:
                warmTab.setTextColor(Color.parseColor("#FFFFFF"));
                favoritesTab.setTextColor(Color.parseColor("#979797"));
                allTab.setTextColor(Color.parseColor("#979797"));
                coolTab.setTextColor(Color.parseColor("#979797"));
                monochromeTab.setTextColor(Color.parseColor("#979797"));
                filterAdapter.setItems(warmFilters, "warm");
                break;
            case R.id.cool:
                coolTab.setTextColor(Color.parseColor("#FFFFFF"));
                favoritesTab.setTextColor(Color.parseColor("#979797"));
                warmTab.setTextColor(Color.parseColor("#979797"));
                allTab.setTextColor(Color.parseColor("#979797"));
                monochromeTab.setTextColor(Color.parseColor("#979797"));
                filterAdapter.setItems(coolFilters, "cool");
                break;
            case R.id.monochrome:
                monochromeTab.setTextColor(Color.parseColor("#FFFFFF"));
                favoritesTab.setTextColor(Color.parseColor("#979797"));
                warmTab.setTextColor(Color.parseColor("#979797"));
                coolTab.setTextColor(Color.parseColor("#979797"));
                allTab.setTextColor(Color.parseColor("#979797"));
                filterAdapter.setItems(monochromeFilters, "monochrome");
                break;
        }
    }

    public interface FilterListener {

        /**
         * result is the edited photo with the chosen filter applied.
         */
        void onFilterApplied(Bitmap result);
    }

}
