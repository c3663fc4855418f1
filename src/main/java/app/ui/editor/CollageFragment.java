/*
 * Lets the user pick a collage layout for two to six photos and places the photo from the host
 * activity's intent into it. onCreateView finds the views, then loadIntentPhotos narrows the saved
 * projects to those whose photo-item count equals frameCount, and the adapter gets that list with
 * the thumbnail array for the count. Tapping a count tab repeats the same reload with a new
 * frameCount. Tapping a list item copies the collected photos into that project's slots and
 * reports it to the host through CollageListener. Helper listeners such as ItemClickListener and
 * ScaleSeekListener receive this fragment itself.
 */
package app.ui.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CollageAdapter;
import app.download.frame.FrameRepository;
import app.editor.model.Project;
import app.model.photo.PhotoItem;
import sw.superb.instasizeandroid.R;

public class CollageFragment extends Fragment implements CollageAdapter.CollageCallback,
        View.OnClickListener {

    public String logTag = "devtag6666";

    /**
     * Projects whose photo-item count equals frameCount; loadFrameImages replaces the whole list
     * on each reload, so references taken earlier still point at the old list.
     */
    public ArrayList<Project> frames = new ArrayList<>();

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Each count tab turns its own text white and the other four grey, sets frameCount,
        // reloads through loadIntentPhotos and passes the matching thumbnail array and type string
        // to the adapter. The white_no case instead puts the adapter into selection mode and
        // reports the current selectedFrame with isWhiteNo true.
        switch (view.getId()) {
            case R.id.white_no:
                whiteNo.setBackgroundResource(R.mipmap.whiteno);
                adapter.setSelectionMode(true);
                listener.onFrameSelected(true, selectedFrame);
                break;
            case R.id.two:
                twoTextView.setTextColor(Color.parseColor("#FFFFFF"));
                threeTextView.setTextColor(Color.parseColor("#979797"));
                fourTextView.setTextColor(Color.parseColor("#979797"));
                fiveTextView.setTextColor(Color.parseColor("#979797"));
                sixTextView.setTextColor(Color.parseColor("#979797"));
                // frameCount must be set before loadIntentPhotos, which both filters frames by it
                // and picks the selected frame with it.
                frameCount = 2;
                loadIntentPhotos();
                adapter.setData(twoPhotoResIds, "two", frames);
                break;
            case R.id.three:
                threeTextView.setTextColor(Color.parseColor("#FFFFFF"));
                twoTextView.setTextColor(Color.parseColor("#979797"));
                fourTextView.setTextColor(Color.parseColor("#979797"));
                fiveTextView.setTextColor(Color.parseColor("#979797"));
                sixTextView.setTextColor(Color.parseColor("#979797"));
                frameCount = 3;
                loadIntentPhotos();
                adapter.setData(threePhotoResIds, "three", frames);
                break;
            case R.id.four:
                fourTextView.setTextColor(Color.parseColor("#FFFFFF"));
                threeTextView.setTextColor(Color.parseColor("#979797"));
                twoTextView.setTextColor(Color.parseColor("#979797"));
                fiveTextView.setTextColor(Color.parseColor("#979797"));
                sixTextView.setTextColor(Color.parseColor("#979797"));
                frameCount = 4;
                loadIntentPhotos();
                adapter.setData(fourPhotoResIds, "four", frames);
                break;
            case R.id.five:
                fiveTextView.setTextColor(Color.parseColor("#FFFFFF"));
                threeTextView.setTextColor(Color.parseColor("#979797"));
                fourTextView.setTextColor(Color.parseColor("#979797"));
                twoTextView.setTextColor(Color.parseColor("#979797"));
                sixTextView.setTextColor(Color.parseColor("#979797"));
                frameCount = 5;
                loadIntentPhotos();
                adapter.setData(fivePhotoResIds, "five", frames);
                break;
            case R.id.six:
                sixTextView.setTextColor(Color.parseColor("#FFFFFF"));
                threeTextView.setTextColor(Color.parseColor("#979797"));
                fourTextView.setTextColor(Color.parseColor("#979797"));
                fiveTextView.setTextColor(Color.parseColor("#979797"));
                twoTextView.setTextColor(Color.parseColor("#979797"));
                frameCount = 6;
                loadIntentPhotos();
                Log.e(logTag, "onClick: " + frames.size());
                adapter.setData(sixPhotoResIds, "six", frames);
                break;
        }

    }

    /**
     * Implemented by the host activity. onAttach casts the activity to this type, so a host without it
     * fails with ClassCastException.
     */
    public interface CollageListener {

        /**
         * isWhiteNo is true only from the white_no tap; item taps and previewTemplate pass false.
         */
        void onFrameSelected(boolean isWhiteNo, Project frame);

        void onSpacingChanged(float space);
    }

    /**
     * Assigned in onAttach, which runs before onCreateView, so it is set before any tap can
     * arrive.
     */
    public CollageListener listener;
    public CollageAdapter adapter;
    public View rootView;
    /**
     * Project currently holding the photo; set by loadIntentPhotos and by item taps, and read by
     * previewTemplate and the white_no tap.
     */
    public Project selectedFrame;
    public RecyclerView frameList;
    public SeekBar spaceBar;
    public float defaultSpacing;
    public float spacing;
    /**
     * Number of photo slots the listed frames must have; starts at 2 to match the two-photo
     * thumbnails that onCreateView shows first.
     */
    public int frameCount = 2;
    /**
     * Image paths collected by previewTemplate and reused by item taps when isEditPhoto is false.
     */
    public List<String> photos = new ArrayList<>();
    /**
     * Bitmaps collected by previewTemplate and reused by item taps when isEditPhoto is true.
     */
    public List<Bitmap> photoBitmaps = new ArrayList<>();
    /**
     * Re-read from the intent's isEditPhoto extra on each loadIntentPhotos call; chooses between
     * bitmap handling and path handling everywhere else.
     */
    public boolean isEditPhoto = false;


    // Reloads the frames for the current photo count and puts the intent's photo into the selected frame
    public void loadIntentPhotos() {
        isEditPhoto = getActivity().getIntent().getBooleanExtra("isEditPhoto", false);
        loadFrameImages();
        // Takes position frameCount - 2 of the filtered list, so with frameCount 4 it picks the
        // third four-slot project; the list must hold at least that many entries or get throws
        // IndexOutOfBoundsException.
        selectedFrame = frames.get(frameCount - 2);
        // Same flag that item taps set on the project they select.
        selectedFrame.flagged = true;
        // A non-null photo extra is stored as a file path; otherwise the editPhoto extra must be
        // present, because getBytes is called on it directly.
        if (getActivity().getIntent().getStringExtra("photo") != null) {
            for (int i = 0; i < frameCount; i++) {
                // Only slot 0 is written; the other slots keep whatever the loaded project already
                // holds.
                selectedFrame.photoItems.get(0).hasBackground = isEditPhoto;
                selectedFrame.photoItems.get(0).imagePath = getActivity().getIntent().getStringExtra("photo");
            }
        } else {
            for (int i = 0; i < frameCount; i++) {
                selectedFrame.photoItems.get(0).hasBackground = isEditPhoto;
                byte[] imageBytes = getActivity().getIntent().getStringExtra("editPhoto").getBytes();
                // The extra's characters are Base64-decoded with NO_PADDING and then decoded as an
                // image; BitmapFactory returns null when the bytes are not a readable image.
                imageBytes = Base64.decode(imageBytes, Base64.NO_PADDING);
                selectedFrame.photoItems.get(0).bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            }
        }
    }


    /**
     * Rebuilds frames from FrameRepository, keeping only projects with exactly frameCount photo
     * items, or every project when frameCount is 0 or less. loadFrames is called twice, once for
     * the logged count and once for the copy.
     */
    public final void loadFrameImages() {
        ArrayList<Project> allFrames = new ArrayList<>();
        Log.e(logTag, "loadFrameImages: " + FrameRepository.loadFrames(requireContext()).size());
        allFrames.addAll(FrameRepository.loadFrames(requireContext()));

        frames = new ArrayList<>();

        // Example: with frameCount 3, a project with three photo items is kept and one with two is
        // dropped.
        if (frameCount > 0) {
            for (Project project : allFrames) {
                if (project.photoItems.size() == frameCount) {
                    frames.add(project);
                }
            }
        } else {
            frames.addAll(allFrames);
        }
        Log.e(logTag, "loadFrameImages2: " + frames.size());
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (CollageListener) activity;

    }

    public TextView twoTextView;
    public TextView threeTextView;
    public TextView fourTextView;
    public TextView fiveTextView;
    public TextView sixTextView;
    public TextView whiteNo;

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        // Views are looked up first, frames are loaded next, and the adapter is created last, so
        // its first setData already receives the filtered two-slot frames.
        rootView = inflater.inflate(R.layout.fragment_collage, container, false);
        frameList = rootView.findViewById(R.id.rv_collage);
        whiteNo = rootView.findViewById(R.id.white_no);
        twoTextView = rootView.findViewById(R.id.two);
        threeTextView = rootView.findViewById(R.id.three);
        fourTextView = rootView.findViewById(R.id.four);
        fiveTextView = rootView.findViewById(R.id.five);
        sixTextView = rootView.findViewById(R.id.six);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameList.setLayoutManager(layoutManager);

        loadIntentPhotos();
        adapter = new CollageAdapter(getContext(), this);
        frameList.setAdapter(adapter);
        adapter.setData(twoPhotoResIds, "two", frames);
        // On an item tap, fills every slot of the tapped project, makes it selectedFrame, runs
        // ItemClickListener and reports it to the host with isWhiteNo false.
        adapter.listener = clickedItem -> {
            clickedItem.flagged = true;
            if (isEditPhoto) {
                // The inner loop assigns every collected bitmap in turn, so each slot ends with
                // the last bitmap in photoBitmaps, or keeps its old bitmap when the list is empty.
                for (PhotoItem photoItem : clickedItem.photoItems) {
                    for (Bitmap bitmap : photoBitmaps) {
                        photoItem.bitmap = bitmap;
                        Log.e(logTag, "onItemClick: " + photoItem.bitmap);
                    }
                }
            } else {
                // Empty slots take photos.get(0) while filled slots take photos in order; with
                // photos [a, b] and slots [x, empty, y] the result is [a, a, b]. photos needs an
                // entry for each filled slot and at least one for an empty slot.
                int index = 0;
                for (PhotoItem photoItem : clickedItem.photoItems) {
                    if (photoItem.imagePath == null || photoItem.imagePath.length() < 1) {
                        photoItem.imagePath = photos.get(0);
                    } else {
                        photoItem.imagePath = photos.get(index);
                        index++;
                    }
                }
            }
            selectedFrame = clickedItem;
            new ItemClickListener(this).onItemClicked(clickedItem);
            listener.onFrameSelected(false, selectedFrame);
        };

        whiteNo.setOnClickListener(this);

        // Converts 30 dp to pixels; on a density of 2.0 both defaultSpacing and the starting
        // spacing are 60.
        defaultSpacing = getContext().getResources().getDisplayMetrics().density * 30.0F;
        spacing = defaultSpacing;

        spaceBar = rootView.findViewById(R.id.space_bar);
        spaceBar.setOnSeekBarChangeListener(new ScaleSeekListener(this));

        twoTextView.setOnClickListener(this);
        threeTextView.setOnClickListener(this);
        fourTextView.setOnClickListener(this);
        fiveTextView.setOnClickListener(this);
        sixTextView.setOnClickListener(this);

        return rootView;
    }

    /**
     * Copies the current selection's content into project and reports project to the host. The
     * first pass adds slot 0's bitmap once per slot to photoBitmaps, or inserts each non-empty
     * path into photos at the slot's own index when that index is in range, else appends it; with
     * photos [a, b] and slot 0 path p, photos becomes [p, a, b].
     */
    public void previewTemplate(Project project) {
        for (int i = 0; i < selectedFrame.photoItems.size(); i++) {
            PhotoItem photoItem = selectedFrame.photoItems.get(i);
            if (isEditPhoto) {
                Log.e(logTag, "onPreviewTemplateClick: " + photoItem.bitmap);
                photoBitmaps.add(selectedFrame.photoItems.get(0).bitmap);
            } else {
                Log.e(logTag, "onPreviewTemplateClick: 1");
                Log.e(logTag, "onPreviewTemplateClick: " + photoItem.imagePath);
                if (photoItem.imagePath != null && photoItem.imagePath.length() > 0) {
                    if (i < photos.size()) {
                        photos.add(i, photoItem.imagePath);
                    } else {
                        photos.add(photoItem.imagePath);
                    }
                }
            }
        }
        // Runs only for index 0, so only the first slot of project is filled; project needs at
        // least one photo item, and the chosen list must have an entry at 0.
        for (int i = 0; i < 1; i++) {
            PhotoItem photoItem = project.photoItems.get(i);
            if (isEditPhoto) {
                Log.e(logTag, "onPreviewTemplateClick: " + photoBitmaps.get(i));
                // hasBackground follows the mode: true when a bitmap is used, false when a path is
                // used.
                photoItem.hasBackground = true;
                photoItem.bitmap = photoBitmaps.get(i);
            } else {
                photoItem.hasBackground = false;
                Log.e(logTag, "onPreviewTemplateClick: 2");
                if (photoItem.imagePath == null || photoItem.imagePath.length() < 1) {
                    photoItem.imagePath = photos.get(i);
                }
            }
        }
        listener.onFrameSelected(false, project);
    }

    /**
     * Thumbnails handed to the adapter by each count tab; every array holds five resource ids.
     */
    public final int twoPhotoResIds[] = {
            R.mipmap.two_1,
            R.mipmap.two_2,
            R.mipmap.two_3,
            R.mipmap.two_4,
            R.mipmap.two_5
    };

    public final int threePhotoResIds[] = {
            R.mipmap.three_1,
            R.mipmap.three_2,
            R.mipmap.three_3,
            R.mipmap.three_4,
            R.mipmap.three_5
    };

    public final int fourPhotoResIds[] = {
            R.mipmap.four_1,
            R.mipmap.four_2,
            R.mipmap.four_3,
            R.mipmap.four_4,
            R.mipmap.four_5
    };

    public final int fivePhotoResIds[] = {
            R.mipmap.five_1,
            R.mipmap.five_2,
            R.mipmap.five_3,
            R.mipmap.five_4,
            R.mipmap.five_5
    };

    public final int sixPhotoResIds[] = {
            R.mipmap.six_1,
            R.mipmap.six_2,
            R.mipmap.six_3,
            R.mipmap.six_4,
            R.mipmap.six_5
    };

}
