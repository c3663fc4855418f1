/*
 * Hosts a photo editor's adjustment panel: four tabs switch between groups of controls, and within
 * a group tapping a label shows the one seek bar that label owns and hides the others. Moving the
 * smooth or whiten bar starts a background task that copies the editor's shared bitmap, runs
 * PhotoProcessing.handleSmoothAndWhiteSkin on the copy with both bars' current values, and hands
 * the result to the host activity through AdjustListener. Each new movement cancels the previous
 * task, so only the newest task that is not cancelled reaches the host. The mirror label flips a
 * stored flag and reports it, while crop and skew open separate activities and pass on the host's
 * photo extra. onAttach must run before any click or task result, since both report through
 * listener.
 */
package app.ui.editor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FrameColorAdapter;

import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

import java.lang.ref.WeakReference;

import sw.superb.instasizeandroid.R;
import sw.superb.instasizeandroid.ui.activity.CropActivity;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;
import sw.superb.instasizeandroid.ui.activity.SkewActivity;

/**
 * Acts as the click listener for every tab and label, but as the seek bar listener only for
 * smoothBar and whiteSkinBar; the other six bars get their own listener objects in onCreateView.
 */
public class AdjustFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The host activity, cast in onAttach; it receives processed bitmaps and mirror changes from
     * this class.
     */
    public AdjustListener listener;
    public RecyclerView formatList;
    public View rootView;
    /**
     * Eight bars in all; a single label tap in onClick sets at most one of them VISIBLE and the
     * rest GONE.
     */
    public SeekBar exposureBar, temperatureBar, contrastBar, brightnessBar, highlightsBar, smoothBar, whiteSkinBar, haloBar;
    /**
     * The four tabs switch control rows; each exposure, contrast, brightness, temperature and
     * highlights control has a plain label and a ...Label2 twin, and both open the same bar.
     */
    public TextView detailsTab, beautyTab, frameTab, adjustTab, exposureLabel, exposureLabel2, contrastLabel, glowLabel;
    public TextView contrastLabel2,  brightnessLabel, brightnessLabel2, temperatureLabel, temperatureLabel2;
    public TextView highlightsLabel, highlightsLabel2;
    /**
     * Holds the latest SmoothWhiteTask result and is assigned only in onPostExecute.
     */
    public WeakReference<Bitmap> bitmapRef;
    public TextView whitenLabel, smoothLabel;
    public TextView cropLabel;
    public TextView skewLabel;
    public TextView mirrorLabel;
    /**
     * Starts false, so the first tap on mirrorLabel reports true, the second false, and so on.
     */
    public boolean mirrored = false;
    public LinearLayout detailsLine, beautyLine, formatLine, adjustLine;
    /**
     * Static, so every instance of this fragment shares it, and each onCreateView overwrites it
     * with the newest view.
     */
    public static LinearLayout topLine;
    /**
     * Last progress read from smoothBar and whiteSkinBar; onProgressChanged sets both together on
     * every change of either bar.
     */
    public int smoothValue = 0;
    public int whiteSkinValue = 0;
    /**
     * When one of these flags is true, tapping the matching upper label hides its bar instead of
     * showing it; the ...2 twin labels ignore the flags and always show the bar.
     */
    public boolean exposureSelected = false;
    public boolean contrastSelected = false;
    public boolean brightnessSelected = false;
    public boolean temperatureSelected = false;
    public boolean highlightsSelected = false;
    /**
     * The most recently started smoothing task, kept so the next bar movement can cancel it before
     * starting another.
     */
    public SmoothWhiteTask processTask;
    public FrameColorAdapter formatAdapter;
    /**
     * Ten opaque colours that are loaded into formatAdapter each time the frame tab is tapped.
     */
    public final int[] colorPalette = {
            Color.parseColor("#000000"),Color.parseColor("#4C4C4C"),
            Color.parseColor("#909090"),Color.parseColor("#D9D9D9"),
            Color.parseColor("#F6BEBE"),Color.parseColor("#FF8686"),
            Color.parseColor("#FC4B4B"),Color.parseColor("#DA2897"),
            Color.parseColor("#D73FE6"),Color.parseColor("#EB7BF6")
    };


    /**
     * Runs before onCreateView, so listener is set before any click handler or task callback can
     * use it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // AdjustListener, so every activity that hosts this fragment has to implement it.
        listener = (AdjustListener) activity;
    }

    /**
     * Looks up every control, wires all click and seek listeners, and sets up the horizontal
     * colour list; returns the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_adjust, container, false);
        exposureBar = rootView.findViewById(R.id.exposure_bar);
        contrastBar = rootView.findViewById(R.id.contrast_bar);
        brightnessBar = rootView.findViewById(R.id.brightness_bar);
        temperatureBar = rootView.findViewById(R.id.temperature_bar);
        highlightsBar = rootView.findViewById(R.id.highlights_bar);
        smoothBar = rootView.findViewById(R.id.smooth_value_bar);
        whiteSkinBar = rootView.findViewById(R.id.white_skin_value_bar);
        topLine = rootView.findViewById(R.id.line_top);
        haloBar = rootView.findViewById(R.id.halo_bar);
        detailsTab = rootView.findViewById(R.id.detals);
        beautyTab = rootView.findViewById(R.id.beauty);
        frameTab = rootView.findViewById(R.id.frame);
        adjustTab = rootView.findViewById(R.id.adjust);
        detailsLine = rootView.findViewById(R.id.line_detals);
        beautyLine =  rootView.findViewById(R.id.line_beauty);
        formatLine = rootView.findViewById(R.id.line_format);
        adjustLine = rootView.findViewById(R.id.line_adjust);
        formatList = rootView.findViewById(R.id.rv_format);
        exposureLabel = rootView.findViewById(R.id.tv_exposure);
        exposureLabel2 = rootView.findViewById(R.id.tv_exposure2);
        contrastLabel = rootView.findViewById(R.id.tv_contrast);
        contrastLabel2 = rootView.findViewById(R.id.tv_contrast2);
        brightnessLabel = rootView.findViewById(R.id.tv_brightness);
        brightnessLabel2 = rootView.findViewById(R.id.tv_brightness2);
        temperatureLabel = rootView.findViewById(R.id.tv_temperature);
        temperatureLabel2 = rootView.findViewById(R.id.tv_temperature2);
        highlightsLabel = rootView.findViewById(R.id.tv_highlights);
        highlightsLabel2 = rootView.findViewById(R.id.tv_highlights2);
        glowLabel = rootView.findViewById(R.id.tv_glow);
        smoothLabel = rootView.findViewById(R.id.tv_smooth);
        whitenLabel = rootView.findViewById(R.id.tv_whiten);
        cropLabel = rootView.findViewById(R.id.tv_crop);
        skewLabel = rootView.findViewById(R.id.tv_skew);
        mirrorLabel = rootView.findViewById(R.id.tv_mirror);

        // The colour swatch list scrolls sideways; its data comes from the frame tab's setData
        // call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        formatList.setLayoutManager(layoutManager);
        formatAdapter = new FrameColorAdapter(getContext());
        formatList.setAdapter(formatAdapter);
        // Swatch selections in the adapter go to an AdjustPanelCallback that holds this fragment.
        formatAdapter.listener = new AdjustPanelCallback(this);

        // All twenty tabs and labels route to onClick, which branches on the view id.
        detailsTab.setOnClickListener(this);
        beautyTab.setOnClickListener(this);
        frameTab.setOnClickListener(this);
        adjustTab.setOnClickListener(this);
        exposureLabel.setOnClickListener(this);
        contrastLabel.setOnClickListener(this);
        brightnessLabel.setOnClickListener(this);
        temperatureLabel.setOnClickListener(this);
        highlightsLabel.setOnClickListener(this);
        exposureLabel2.setOnClickListener(this);
        contrastLabel2.setOnClickListener(this);
        brightnessLabel2.setOnClickListener(this);
        temperatureLabel2.setOnClickListener(this);
        highlightsLabel2.setOnClickListener(this);
        smoothLabel.setOnClickListener(this);
        whitenLabel.setOnClickListener(this);
        glowLabel.setOnClickListener(this);
        cropLabel.setOnClickListener(this);
        skewLabel.setOnClickListener(this);
        mirrorLabel.setOnClickListener(this);
        // Only these two bars call onProgressChanged below, which reads both bars every time, so
        // moving either one reprocesses with the pair of values.
        smoothBar.setOnSeekBarChangeListener(this);
        whiteSkinBar.setOnSeekBarChangeListener(this);


        // Each remaining bar gets its own listener instance built with this fragment, so their
        // changes never pass through onProgressChanged or SmoothWhiteTask.
        exposureBar.setOnSeekBarChangeListener(new ExposureSeekListener(this));
        contrastBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        temperatureBar.setOnSeekBarChangeListener(new TemperatureSeekListener(this));
        highlightsBar.setOnSeekBarChangeListener(new LightSeekListener(this));
        haloBar.setOnSeekBarChangeListener(new AdjustSeekListener(this));

        return rootView;
    }

    /**
     * Called for smoothBar and whiteSkinBar only; every progress step restarts the processing with
     * the current values of both bars.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // isCancelled is false both for a running task and for one that already finished, and
        // cancel on a finished task does nothing, so in effect only tasks already cancelled are
        // skipped. cancel(true) may interrupt the worker thread, and a cancelled task never calls
        // onPostExecute, so its stale result never reaches the host.
        if (processTask != null && !processTask.isCancelled()){
            processTask.cancel(true);
        }
        // Both values come from the bars rather than from progress, so whichever bar moved, the
        // task gets the pair. Example: smoothBar at 40 and whiteSkinBar at 15, dragging
        // whiteSkinBar to 16 starts a task with 40.0 and 16.0.
        smoothValue  = smoothBar.getProgress();
        whiteSkinValue  = whiteSkinBar.getProgress();
        // A new task object every time, because an AsyncTask instance can be executed only once;
        // the Integer argument 0 is never read by doInBackground.
        processTask = new SmoothWhiteTask(smoothValue, whiteSkinValue);
        // fromUser is not checked, so a call to setProgress on either bar also starts a task.
        processTask.execute(0);
    }


    /**
     * Left empty because all work happens on each progress step, not on touch start or end.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    // Applies skin smoothing and whitening to a copy of the edited photo off the UI thread.
    public final class SmoothWhiteTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Taken from the integer bar progress, widened to float by the constructor's parameters.
         */
        public float smoothAmount;
        public float whiteAmount;
        /**
         * Assigned on the worker thread and also returned; onPostExecute works with the returned
         * value, not this field.
         */
        public Bitmap resultBitmap;

        /**
         * The task's inputs are these two amounts plus EditPhotoActivity.editedBitmap, which is
         * read only when doInBackground runs.
         */
        public SmoothWhiteTask(float smoothVal, float whiteVal) {
            smoothAmount = smoothVal;
            whiteAmount = whiteVal;
        }

        /**
         * Adds nothing to the base AsyncTask behaviour.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            // editedBitmap is read when the worker starts, not when the task is built, so a change
            // made between execute and start is picked up. copy with mutable true gives a new
            // ARGB_8888 bitmap, so handleSmoothAndWhiteSkin never works on editedBitmap itself; a
            // null editedBitmap throws NullPointerException here.
            resultBitmap = Bitmap.createBitmap(EditPhotoActivity.editedBitmap.copy(Bitmap.Config.ARGB_8888, true));
            // Logs at error level under the tag "TAG" on every run.
            Log.e("TAG", "doInBackground: smoothVal = " + smoothAmount + "     whiteVal = " + whiteAmount);
            // Any return value of this call is ignored; the task returns resultBitmap as it stands
            // after the call.
            PhotoProcessing.handleSmoothAndWhiteSkin(resultBitmap, smoothAmount, whiteAmount);
            return resultBitmap;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result is dropped without notifying the host.
            if (result != null) {
                // The reference is read right after creation while result is still strongly held
                // by the parameter, so get() is non-null here; later reads of bitmapRef may return
                // null once nothing else holds the bitmap.
                bitmapRef = new WeakReference<>(result);
                listener.onBitmapReady(bitmapRef.get());
            }
        }
    }
    /**
     * Suppresses the lint warning about switching on resource ids, which are not constant in
     * library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Shared by the crop and skew cases, each building a fresh Intent.
        Intent i;
        switch (v.getId()){
            // Each tab case paints the tapped tab white and the other three #979797, then shows
            // only its own control row and sets the other three rows GONE.
            case R.id.detals:
                detailsTab.setTextColor(Color.parseColor("#FFFFFF"));
                beautyTab.setTextColor(Color.parseColor("#979797"));
                frameTab.setTextColor(Color.parseColor("#979797"));
                adjustTab.setTextColor(Color.parseColor("#979797"));
                detailsLine.setVisibility(View.VISIBLE);
                beautyLine.setVisibility(View.GONE);
                adjustLine.setVisibility(View.GONE);
                formatLine.setVisibility(View.GONE);
                break;
            case R.id.beauty:
                beautyTab.setTextColor(Color.parseColor("#FFFFFF"));
                detailsTab.setTextColor(Color.parseColor("#979797"));
                frameTab.setTextColor(Color.parseColor("#979797"));
                adjustTab.setTextColor(Color.parseColor("#979797"));
                detailsLine.setVisibility(View.GONE);
                beautyLine.setVisibility(View.VISIBLE);
                adjustLine.setVisibility(View.GONE);
                formatLine.setVisibility(View.GONE);
                break;
            case R.id.frame:
                frameTab.setTextColor(Color.parseColor("#FFFFFF"));
                detailsTab.setTextColor(Color.parseColor("#979797"));
                beautyTab.setTextColor(Color.parseColor("#979797"));
                adjustTab.setTextColor(Color.parseColor("#979797"));
                detailsLine.setVisibility(View.GONE);
                beautyLine.setVisibility(View.GONE);
                adjustLine.setVisibility(View.GONE);
                formatLine.setVisibility(View.VISIBLE);
                // Reloads the palette into the adapter on every tap of this tab, passing false as
                // the second argument.
                formatAdapter.setData(colorPalette,false);
                break;
            case R.id.adjust:
                adjustTab.setTextColor(Color.parseColor("#FFFFFF"));
                detailsTab.setTextColor(Color.parseColor("#979797"));
                beautyTab.setTextColor(Color.parseColor("#979797"));
                frameTab.setTextColor(Color.parseColor("#979797"));
                detailsLine.setVisibility(View.GONE);
                beautyLine.setVisibility(View.GONE);
                adjustLine.setVisibility(View.VISIBLE);
                formatLine.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps each bar's space in the layout; all eight bars
                // stay hidden on entering this tab until a label tap shows one.
                highlightsBar.setVisibility(View.INVISIBLE);
                brightnessBar.setVisibility(View.INVISIBLE);
                contrastBar.setVisibility(View.INVISIBLE);
                exposureBar.setVisibility(View.INVISIBLE);
                temperatureBar.setVisibility(View.INVISIBLE);
                smoothBar.setVisibility(View.INVISIBLE);
                whiteSkinBar.setVisibility(View.INVISIBLE);
                haloBar.setVisibility(View.INVISIBLE);
                break;
            // The five upper label cases share one pattern: the tapped label gets its plain icon
            // and the others their ...2 icons, its ...Label2 twin gets adjust_boder_select with
            // black text while the other four twins get adjust_boder with white text, and every
            // bar but its own is set GONE.
            case R.id.tv_exposure:
                exposureLabel.setBackgroundResource(R.mipmap.exposure);
                contrastLabel.setBackgroundResource(R.mipmap.contrast2);
                brightnessLabel.setBackgroundResource(R.mipmap.brightness2);
                temperatureLabel.setBackgroundResource(R.mipmap.temperature2);
                highlightsLabel.setBackgroundResource(R.mipmap.highlight2);
                exposureLabel2.setBackgroundResource(R.drawable.adjust_boder_select);
                contrastLabel2.setBackgroundResource(R.drawable.adjust_boder);
                brightnessLabel2.setBackgroundResource(R.drawable.adjust_boder);
                temperatureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                highlightsLabel2.setBackgroundResource(R.drawable.adjust_boder);
                exposureLabel2.setTextColor(Color.parseColor("#000000"));
                contrastLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                brightnessLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                temperatureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                highlightsLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                // Shows the bar unless exposureSelected is true, in which case the bar is hidden;
                // this tap does not change the flag.
                if (exposureSelected){
                    exposureBar.setVisibility(View.GONE);
                }else {
                    exposureBar.setVisibility(View.VISIBLE);
                }
                contrastBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                temperatureBar.setVisibility(View.GONE);
                highlightsBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                whiteSkinBar.setVisibility(View.GONE);
                haloBar.setVisibility(View.GONE);
                break;
            // The ...2 twin cases repeat their upper label case but always show the bar and leave
            // the tapped control's own upper icon as it was.
            case R.id.tv_exposure2:
                contrastLabel.setBackgroundResource(R.mipmap.contrast2);
                brightnessLabel.setBackgroundResource(R.mipmap.brightness2);
                temperatureLabel.setBackgroundResource(R.mipmap.temperature2);
                highlightsLabel.setBackgroundResource(R.mipmap.highlight2);
                exposureLabel2.setBackgroundResource(R.drawable.adjust_boder_select);
                contrastLabel2.setBackgroundResource(R.drawable.adjust_boder);
                brightnessLabel2.setBackgroundResource(R.drawable.adjust_boder);
                temperatureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                highlightsLabel2.setBackgroundResource(R.drawable.adjust_boder);
                exposureLabel2.setTextColor(Color.parseColor("#000000"));
                contrastLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                brightnessLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                temperatureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                highlightsLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                exposureBar.setVisibility(View.VISIBLE);
                contrastBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                temperatureBar.setVisibility(View.GONE);
                highlightsBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                whiteSkinBar.setVisibility(View.GONE);
                haloBar.setVisibility(View.GONE);
                break;
            case R.id.tv_contrast:
                exposureLabel.setBackgroundResource(R.mipmap.exposure2);
                contrastLabel.setBackgroundResource(R.mipmap.contrast);
                brightnessLabel.setBackgroundResource(R.mipmap.brightness2);
                temperatureLabel.setBackgroundResource(R.mipmap.temperature2);
                highlightsLabel.setBackgroundResource(R.mipmap.highlight2);
                exposureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                contrastLabel2.setBackgroundResource(R.drawable.adjust_boder_select);
                brightnessLabel2.setBackgroundResource(R.drawable.adjust_boder);
                temperatureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                highlightsLabel2.setBackgroundResource(R.drawable.adjust_boder);
                exposureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                contrastLabel2.setTextColor(Color.parseColor("#000000"));
                brightnessLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                temperatureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                highlightsLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                // Same rule as exposure: contrastSelected true hides the bar, false shows it.
                if (contrastSelected){
                    contrastBar.setVisibility(View.GONE);
                }else {
                    contrastBar.setVisibility(View.VISIBLE);
                }
                exposureBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                temperatureBar.setVisibility(View.GONE);
                highlightsBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                whiteSkinBar.setVisibility(View.GONE);
                haloBar.setVisibility(View.GONE);
                break;
            case R.id.tv_contrast2:
                exposureLabel.setBackgroundResource(R.mipmap.exposure2);
                brightnessLabel.setBackgroundResource(R.mipmap.brightness2);
                temperatureLabel.setBackgroundResource(R.mipmap.temperature2);
                highlightsLabel.setBackgroundResource(R.mipmap.highlight2);
                contrastLabel2.setBackgroundResource(R.drawable.adjust_boder_select);
                exposureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                brightnessLabel2.setBackgroundResource(R.drawable.adjust_boder);
                temperatureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                highlightsLabel2.setBackgroundResource(R.drawable.adjust_boder);
                contrastLabel2.setTextColor(Color.parseColor("#000000"));
                exposureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                brightnessLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                temperatureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                highlightsLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                contrastBar.setVisibility(View.VISIBLE);
                exposureBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                temperatureBar.setVisibility(View.GONE);
                highlightsBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                whiteSkinBar.setVisibility(View.GONE);
                haloBar.setVisibility(View.GONE);
                break;
            case R.id.tv_brightness:
                exposureLabel.setBackgroundResource(R.mipmap.exposure2);
                contrastLabel.setBackgroundResource(R.mipmap.contrast2);
                brightnessLabel.setBackgroundResource(R.mipmap.brightness);
                temperatureLabel.setBackgroundResource(R.mipmap.temperature2);
                highlightsLabel.setBackgroundResource(R.mipmap.highlight2);
                exposureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                contrastLabel2.setBackgroundResource(R.drawable.adjust_boder);
                brightnessLabel2.setBackgroundResource(R.drawable.adjust_boder_select);
                temperatureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                highlightsLabel2.setBackgroundResource(R.drawable.adjust_boder);
                exposureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                contrastLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                brightnessLabel2.setTextColor(Color.parseColor("#000000"));
                temperatureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                highlightsLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                // Same rule with brightnessSelected deciding the bar's visibility.
                if (brightnessSelected){
                    brightnessBar.setVisibility(View.GONE);
                }else {
                    brightnessBar.setVisibility(View.VISIBLE);
                }
                exposureBar.setVisibility(View.GONE);
                contrastBar.setVisibility(View.GONE);
                temperatureBar.setVisibility(View.GONE);
                highlightsBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                whiteSkinBar.setVisibility(View.GONE);
                haloBar.setVisibility(View.GONE);
                break;
            case R.id.tv_brightness2:
                exposureLabel.setBackgroundResource(R.mipmap.exposure2);
                contrastLabel.setBackgroundResource(R.mipmap.contrast2);
                temperatureLabel.setBackgroundResource(R.mipmap.temperature2);
                highlightsLabel.setBackgroundResource(R.mipmap.highlight2);
                brightnessLabel2.setBackgroundResource(R.drawable.adjust_boder_select);
                contrastLabel2.setBackgroundResource(R.drawable.adjust_boder);
                exposureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                temperatureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                highlightsLabel2.setBackgroundResource(R.drawable.adjust_boder);
                brightnessLabel2.setTextColor(Color.parseColor("#000000"));
                exposureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                contrastLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                temperatureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                highlightsLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                brightnessBar.setVisibility(View.VISIBLE);
                exposureBar.setVisibility(View.GONE);
                contrastBar.setVisibility(View.GONE);
                temperatureBar.setVisibility(View.GONE);
                highlightsBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                whiteSkinBar.setVisibility(View.GONE);
                haloBar.setVisibility(View.GONE);
                break;
            case R.id.tv_temperature:
                exposureLabel.setBackgroundResource(R.mipmap.exposure2);
                contrastLabel.setBackgroundResource(R.mipmap.contrast2);
                brightnessLabel.setBackgroundResource(R.mipmap.brightness2);
                temperatureLabel.setBackgroundResource(R.mipmap.temperature);
                highlightsLabel.setBackgroundResource(R.mipmap.highlight2);
                exposureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                contrastLabel2.setBackgroundResource(R.drawable.adjust_boder);
                brightnessLabel2.setBackgroundResource(R.drawable.adjust_boder);
                temperatureLabel2.setBackgroundResource(R.drawable.adjust_boder_select);
                highlightsLabel2.setBackgroundResource(R.drawable.adjust_boder);
                exposureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                contrastLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                brightnessLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                temperatureLabel2.setTextColor(Color.parseColor("#000000"));
                highlightsLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                // Same rule with temperatureSelected deciding the bar's visibility.
                if (temperatureSelected){
                    temperatureBar.setVisibility(View.GONE);
                }else {
                    temperatureBar.setVisibility(View.VISIBLE);
                }
                exposureBar.setVisibility(View.GONE);
                contrastBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                highlightsBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                whiteSkinBar.setVisibility(View.GONE);
                haloBar.setVisibility(View.GONE);
                break;
            case R.id.tv_temperature2:
                exposureLabel.setBackgroundResource(R.mipmap.exposure2);
                contrastLabel.setBackgroundResource(R.mipmap.contrast2);
                brightnessLabel.setBackgroundResource(R.mipmap.brightness2);
                highlightsLabel.setBackgroundResource(R.mipmap.highlight2);
                temperatureLabel2.setBackgroundResource(R.drawable.adjust_boder_select);
                contrastLabel2.setBackgroundResource(R.drawable.adjust_boder);
                brightnessLabel2.setBackgroundResource(R.drawable.adjust_boder);
                exposureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                highlightsLabel2.setBackgroundResource(R.drawable.adjust_boder);
                temperatureLabel2.setTextColor(Color.parseColor("#000000"));
                exposureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                contrastLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                brightnessLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                highlightsLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                temperatureBar.setVisibility(View.VISIBLE);
                exposureBar.setVisibility(View.GONE);
                contrastBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                highlightsBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                whiteSkinBar.setVisibility(View.GONE);
                haloBar.setVisibility(View.GONE);
                break;
            case R.id.tv_highlights:
                exposureLabel.setBackgroundResource(R.mipmap.exposure2);
                contrastLabel.setBackgroundResource(R.mipmap.contrast2);
                brightnessLabel.setBackgroundResource(R.mipmap.brightness2);
                temperatureLabel.setBackgroundResource(R.mipmap.temperature2);
                highlightsLabel.setBackgroundResource(R.mipmap.highlight);
                exposureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                contrastLabel2.setBackgroundResource(R.drawable.adjust_boder);
                brightnessLabel2.setBackgroundResource(R.drawable.adjust_boder);
                temperatureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                highlightsLabel2.setBackgroundResource(R.drawable.adjust_boder_select);
                exposureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                contrastLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                brightnessLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                temperatureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                highlightsLabel2.setTextColor(Color.parseColor("#000000"));
                // Same rule with highlightsSelected deciding the bar's visibility.
                if (highlightsSelected){
                    highlightsBar.setVisibility(View.GONE);
                }else {
                    highlightsBar.setVisibility(View.VISIBLE);
                }
                exposureBar.setVisibility(View.GONE);
                contrastBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                temperatureBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                whiteSkinBar.setVisibility(View.GONE);
                haloBar.setVisibility(View.GONE);
                break;
            case R.id.tv_highlights2:
                exposureLabel.setBackgroundResource(R.mipmap.exposure2);
                contrastLabel.setBackgroundResource(R.mipmap.contrast2);
                brightnessLabel.setBackgroundResource(R.mipmap.brightness2);
                temperatureLabel.setBackgroundResource(R.mipmap.temperature2);
                highlightsLabel2.setBackgroundResource(R.drawable.adjust_boder_select);
                contrastLabel2.setBackgroundResource(R.drawable.adjust_boder);
                brightnessLabel2.setBackgroundResource(R.drawable.adjust_boder);
                temperatureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                exposureLabel2.setBackgroundResource(R.drawable.adjust_boder);
                highlightsLabel2.setTextColor(Color.parseColor("#000000"));
                exposureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                contrastLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                brightnessLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                temperatureLabel2.setTextColor(Color.parseColor("#FFFFFF"));
                highlightsBar.setVisibility(View.VISIBLE);
                exposureBar.setVisibility(View.GONE);
                contrastBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                temperatureBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                whiteSkinBar.setVisibility(View.GONE);
                haloBar.setVisibility(View.GONE);
                break;
            // The glow, smooth and whiten cases switch the three beauty icons and show one of
            // haloBar, smoothBar or whiteSkinBar; they leave the ...Label2 styles unchanged.
            case R.id.tv_glow:
                glowLabel.setBackgroundResource(R.mipmap.glow);
                whitenLabel.setBackgroundResource(R.mipmap.tann);
                smoothLabel.setBackgroundResource(R.mipmap.smoothh);
                highlightsBar.setVisibility(View.GONE);
                exposureBar.setVisibility(View.GONE);
                temperatureBar.setVisibility(View.GONE);
                contrastBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                whiteSkinBar.setVisibility(View.GONE);
                // haloBar's changes go to its AdjustSeekListener, not to SmoothWhiteTask.
                haloBar.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_smooth:
                glowLabel.setBackgroundResource(R.mipmap.gloww);
                whitenLabel.setBackgroundResource(R.mipmap.tann);
                smoothLabel.setBackgroundResource(R.mipmap.smooth);
                highlightsBar.setVisibility(View.GONE);
                exposureBar.setVisibility(View.GONE);
                temperatureBar.setVisibility(View.GONE);
                contrastBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                // Moving this bar starts a SmoothWhiteTask through onProgressChanged.
                smoothBar.setVisibility(View.VISIBLE);
                whiteSkinBar.setVisibility(View.GONE);
                haloBar.setVisibility(View.GONE);
                break;
            case R.id.tv_whiten:
                glowLabel.setBackgroundResource(R.mipmap.gloww);
                whitenLabel.setBackgroundResource(R.mipmap.tan);
                smoothLabel.setBackgroundResource(R.mipmap.smoothh);
                highlightsBar.setVisibility(View.GONE);
                exposureBar.setVisibility(View.GONE);
                temperatureBar.setVisibility(View.GONE);
                contrastBar.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                smoothBar.setVisibility(View.GONE);
                // Moving this bar also starts a SmoothWhiteTask, carrying the current smoothBar
                // value with it.
                whiteSkinBar.setVisibility(View.VISIBLE);
                haloBar.setVisibility(View.GONE);
                break;
            // Crop and skew update the three icons first, then start their activity.
            case R.id.tv_crop:
                cropLabel.setBackgroundResource(R.mipmap.grop);
                skewLabel.setBackgroundResource(R.mipmap.skeww);
                mirrorLabel.setBackgroundResource(R.mipmap.mirror);
                i = new Intent(getActivity(), CropActivity.class);
                // Forwards the host activity's "photo" extra under the key "adjustPhoto"; the
                // value is null if the host intent has no such extra.
                i.putExtra("adjustPhoto",getActivity().getIntent().getStringExtra("photo"));
                // The fragment's startActivityForResult sends the result back to this fragment's
                // onActivityResult; crop and skew both use request code 1, so the code alone does
                // not tell which one returned.
                startActivityForResult(i,1);
                break;
            case R.id.tv_skew:
                cropLabel.setBackgroundResource(R.mipmap.gropp);
                skewLabel.setBackgroundResource(R.mipmap.skew);
                mirrorLabel.setBackgroundResource(R.mipmap.mirror);

                i= new Intent(getActivity(), SkewActivity.class);
                i.putExtra("adjustPhoto",getActivity().getIntent().getStringExtra("photo"));
                startActivityForResult(i,1);
                break;
            case R.id.tv_mirror:
                // Toggled before the icon update so the icon and the reported value both show the
                // new state: from false, one tap sets true, shows mirror2 and reports true; a
                // second tap shows mirror and reports false.
                mirrored = !mirrored;
                cropLabel.setBackgroundResource(R.mipmap.gropp);
                skewLabel.setBackgroundResource(R.mipmap.skeww);
                if (mirrored){
                    mirrorLabel.setBackgroundResource(R.mipmap.mirror2);
                }else {
                    mirrorLabel.setBackgroundResource(R.mipmap.mirror);
                }
                // Only the flag is sent; this class does not flip any bitmap itself.
                listener.onMirrorChanged(mirrored);
                break;
        }
    }

    /**
     * Callbacks the host activity implements; onBitmapReady and onMirrorChanged are the ones
     * called from this class.
     */
    public interface AdjustListener {
        /**
         * Gets each completed smoothing result on the UI thread, always a processed copy and never
         * editedBitmap itself.
         */
        void onBitmapReady(Bitmap bitmap);

        void onPhotoParamSet(String type, int value);

        void setGlow(int radius);

        void setFrameColor(int color);

        /**
         * Gets the new mirror state after every tap on mirrorLabel.
         */
        void onMirrorChanged(boolean mirrored);
    }

}
