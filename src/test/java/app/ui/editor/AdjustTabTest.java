/*
 * Drives EditPhotoActivity's Adjust tab under Robolectric. Each test builds a small synthetic
 * photo, opens the editor on it through AppTests as Home does, selects tab 2, then clicks controls
 * and checks the pixels of the bitmap shown in photoView, allowing a small error per channel. The
 * crop and skew tests follow the activity the editor starts for a result, run it, close it and
 * hand its result back. They then inspect the static EditPhotoActivity.sourceBitmap and
 * editedBitmap, which the editor keeps across these screens.
 */
package app.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.CropImageView;
import com.google.android.material.tabs.TabLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import sw.superb.instasizeandroid.AppTests;
import sw.superb.instasizeandroid.R;
import sw.superb.instasizeandroid.ui.activity.CropActivity;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;
import sw.superb.instasizeandroid.ui.activity.SkewActivity;

@RunWith(RobolectricTestRunner.class)
public class AdjustTabTest {
    static final int GREY = 0xFFB4B4B4;

    /** A 40x30 photo: left half one colour, right half another. */
    static Bitmap halves(int left, int right) {
        Bitmap photo = AppTests.picture(40, 30, right);
        Canvas canvas = new Canvas(photo);
        // The clip confines drawColor to columns 0 to 19, so columns 20 to 39 keep the colour the
        // picture was made with.
        canvas.clipRect(0, 0, 20, 30);
        canvas.drawColor(left);
        return photo;
    }

    /** On a device with OpenGL ES 2.0, opens the editor on a saved photo as Home does, at its Adjust tab. */
    static EditPhotoActivity adjustTab(Bitmap photo) throws Exception {
        EditPhotoActivity editor = AppTests.editor(AppTests.homeIntent(photo));
        ((TabLayout) editor.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Runs the main looper's pending work so the tab switch and its fragment finish before the
        // test looks.
        AppTests.idle();
        return editor;
    }

    static int shown(EditPhotoActivity editor, int x, int y) {
        // Reads the bitmap photoView displays, so tests see the result on screen rather than the
        // editor's working copies.
        return ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap().getPixel(x, y);
    }

    static void assertGrey(int expectedRedBlue, int expectedGreen, int pixel) {
        // Each channel may be off by 3; red and blue share one expected value and green has its
        // own, as the temperature step needs.
        assertEquals(expectedRedBlue, Color.red(pixel), 3);
        assertEquals(expectedGreen, Color.green(pixel), 3);
        assertEquals(expectedRedBlue, Color.blue(pixel), 3);
    }

    @Test
    public void eachTabShowsItsOwnPanel() throws Exception {
        // fragments.get(2) is the Adjust tab's fragment; its root view holds the four sub-tabs and
        // their panels.
        View panel = adjustTab(AppTests.picture(40, 30, GREY)).fragments.get(2).getView();
        int[] tabs = {R.id.detals, R.id.beauty, R.id.frame, R.id.adjust};
        int[] panels = {R.id.line_detals, R.id.line_beauty, R.id.line_format, R.id.line_adjust};
        for (int tab : tabs) {
            panel.findViewById(tab).performClick();
            for (int i = 0; i < tabs.length; i++) {
                // Exactly one panel is visible after each click: the one that matches the clicked
                // sub-tab.
                assertEquals(tabs[i] == tab ? View.VISIBLE : View.GONE, panel.findViewById(panels[i]).getVisibility());
            }
        }
    }

    @Test
    public void eachAdjustmentShowsItsBarAndValueAndFiltersTheEditedPhoto() throws Exception {
        EditPhotoActivity editor = adjustTab(AppTests.picture(40, 30, GREY));
        // Opens the adjust sub-tab, whose choices the table lists.
        editor.findViewById(R.id.adjust).performClick();
        int[][] steps = {
                // choice, bar, value label, bar position, red/blue and green shown
                {R.id.tv_exposure, R.id.exposure_bar, R.id.tv_exposure2, 50, 255, 255},
                {R.id.tv_contrast, R.id.contrast_bar, R.id.tv_contrast2, 50, 154, 154},
                {R.id.tv_brightness, R.id.brightness_bar, R.id.tv_brightness2, 25, 244, 244},
                {R.id.tv_temperature, R.id.temperature_bar, R.id.tv_temperature2, 100, 184, 173},
                {R.id.tv_highlights, R.id.highlights_bar, R.id.tv_highlights2, 100, 217, 217},
        };
        for (int[] step : steps) {
            // A choice shows its own bar and hides the other four.
            editor.findViewById(step[0]).performClick();
            for (int[] other : steps) {
                assertEquals(other == step ? View.VISIBLE : View.GONE, editor.findViewById(other[1]).getVisibility());
            }
            ((SeekBar) editor.findViewById(step[1])).setProgress(step[3]);
            // The bar was set from code, which still calls its change listener; the label must
            // show the raw position as text.
            TextView value = editor.findViewById(step[2]);
            assertEquals(View.VISIBLE, value.getVisibility());
            assertEquals(String.valueOf(step[3]), value.getText().toString());
            // The centre pixel must match the table's expected channels within the tolerance.
            assertGrey(step[4], step[5], shown(editor, 20, 15));
        }
    }

    @Test
    public void smoothAndWhitenProcessACopyInTheBackgroundAndShowIt() throws Exception {
        // Dark left half on GREY, so the edge at column 19 shows blending while column 2, far from
        // it, shows what happens to flat areas.
        EditPhotoActivity editor = adjustTab(halves(0xFF404040, GREY));
        AdjustFragment panel = (AdjustFragment) editor.fragments.get(2);
        editor.findViewById(R.id.beauty).performClick();
        editor.findViewById(R.id.tv_smooth).performClick();
        panel.smoothBar.setProgress(100);
        // Processing runs in an AsyncTask, so the test waits until it has finished before reading
        // pixels.
        FilterTabTest.await(() -> panel.processTask.getStatus() == AsyncTask.Status.FINISHED);
        int edge = Color.red(shown(editor, 19, 15));
        // Smoothing blends the edge pixel between the two halves and leaves the flat dark area at
        // 0x40.
        assertTrue(edge > 0x50 && edge < 0xA0);
        assertGrey(0x40, 0x40, shown(editor, 2, 15));

        editor.findViewById(R.id.tv_whiten).performClick();
        panel.whiteSkinBar.setProgress(100);
        FilterTabTest.await(() -> panel.processTask.getStatus() == AsyncTask.Status.FINISHED);
        // Whitening raises the dark area to about 112 in every channel and moves the edge pixel
        // further up.
        assertGrey(112, 112, shown(editor, 2, 15));
        edge = Color.red(shown(editor, 19, 15));
        assertTrue(edge > 0x7A && edge < 0xDF);
        // editedBitmap keeps the unprocessed dark value, so smoothing and whitening wrote to a
        // copy.
        assertGrey(0x40, 0x40, EditPhotoActivity.editedBitmap.getPixel(2, 15));
    }

    @Test
    public void glowBlursOutsideACircleAtThePhotosCentre() throws Exception {
        // Black left half and white right half, so a blur shows as grey where the halves meet.
        EditPhotoActivity editor = adjustTab(halves(Color.BLACK, Color.WHITE));
        editor.findViewById(R.id.beauty).performClick();
        editor.findViewById(R.id.tv_glow).performClick();
        ((SeekBar) editor.findViewById(R.id.halo_bar)).setProgress(8);
        // Near the centre the boundary stays sharp, so this pixel is still black.
        assertTrue(AppTests.near(Color.BLACK, shown(editor, 19, 15)));
        int blurred = Color.red(shown(editor, 19, 2));
        // At the top of the boundary, outside the circle, black and white are mixed into grey.
        assertTrue(blurred > 0x30 && blurred < 0xD0);
        // Outside the circle but far from the boundary, blurring white with white keeps it white.
        assertTrue(AppTests.near(Color.WHITE, shown(editor, 35, 2)));
    }

    @Test
    public void aFrameColourSetsTheFramesBackground() throws Exception {
        EditPhotoActivity editor = adjustTab(AppTests.picture(40, 30, GREY));
        editor.findViewById(R.id.frame).performClick();
        RecyclerView colours = editor.findViewById(R.id.rv_format);
        // The colour list fills after a layout pass, so the test waits for at least four rows.
        FilterTabTest.await(() -> colours.getChildCount() > 3);
        colours.getChildAt(3).findViewById(R.id.font_color_nameF).performClick();
        assertEquals(View.VISIBLE, editor.backgroundLabel.getVisibility());
        // The fourth colour sets backgroundLabel to this colour and makes the label visible.
        assertEquals(Color.parseColor("#D9D9D9"), ((ColorDrawable) editor.backgroundLabel.getBackground()).getColor());
    }

    @Test
    public void mirrorFlipsThePhotoAndTappedAgainUnflipsIt() throws Exception {
        EditPhotoActivity editor = adjustTab(halves(Color.RED, Color.BLUE));
        // Mirroring flips left and right: red moves to the right half and blue to the left.
        editor.findViewById(R.id.tv_mirror).performClick();
        assertTrue(AppTests.near(Color.BLUE, shown(editor, 5, 15)));
        assertTrue(AppTests.near(Color.RED, shown(editor, 35, 15)));
        editor.findViewById(R.id.tv_mirror).performClick();
        // A second tap restores the original orientation.
        assertTrue(AppTests.near(Color.RED, shown(editor, 5, 15)));
    }

    /** Taps crop or skew and starts the screen the tap asks for. */
    static <T extends Activity> T open(EditPhotoActivity editor, int option, Class<T> screen) {
        editor.findViewById(option).performClick();
        // The editor must have started the screen for a result, and it must be of the expected
        // class.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // Builds the screen from the editor's own intent so it gets the same extras, then runs it
        // through create, start and resume.
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        AppTests.idle();
        return activity;
    }

    static Bitmap shown(CropImageView view) {
        // The crop view's first child is the ImageView that shows the bitmap being cropped.
        return ((BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable()).getBitmap();
    }

    static float ratio(CropImageView view) {
        RectF crop = view.getActualCropRect();
        return crop.width() / crop.height();
    }

    /** The screen closes with RESULT_OK and the editor gets that result. */
    static void close(EditPhotoActivity editor, Activity screen, int button) {
        screen.findViewById(button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric does not pass results between activities by itself, so this delivers the
        // screen's result intent to the editor's onActivityResult. Cancel is expected to return
        // RESULT_OK as well, so the intent's contents decide whether the photo changes.
        shadowOf(editor).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        AppTests.idle();
    }

    @Test
    public void cropRatiosFixTheFrameConfirmReplacesThePhotoCancelLeavesIt() throws Exception {
        EditPhotoActivity editor = adjustTab(AppTests.picture(40, 20, Color.GREEN));
        Bitmap photo = EditPhotoActivity.sourceBitmap;
        CropActivity crop = open(editor, R.id.tv_crop, CropActivity.class);
        assertTrue(AppTests.near(Color.GREEN, shown(crop.cropImageView).getPixel(10, 10)));
        RecyclerView ratios = crop.findViewById(R.id.rv_crop);
        // Expected ratio for each item by position: item 0 gives 2, matching the 40x20 photo, then
        // 1:1, 3:4, 4:3 and 16:9.
        float[] ratio = {2f, 1f, 3f / 4, 4f / 3, 16f / 9};
        // Visits item 0 last, so the test also sees the frame return from 16:9 to 2.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            ratios.getChildAt(i).findViewById(R.id.crop_pic).performClick();
            AppTests.idle();
            assertEquals(ratio[i], ratio(crop.cropImageView), 0.02f);
        }
        close(editor, crop, R.id.cancel);
        // Cancel leaves the editor holding the very same bitmap object.
        assertSame(photo, EditPhotoActivity.sourceBitmap);

        // Reopens crop and picks item 1, the square ratio.
        crop = open(editor, R.id.tv_crop, CropActivity.class);
        ((RecyclerView) crop.findViewById(R.id.rv_crop)).getChildAt(1).findViewById(R.id.crop_pic).performClick();
        AppTests.idle();
        close(editor, crop, R.id.choose);
        Bitmap cropped = EditPhotoActivity.editedBitmap;
        // Confirming makes the cropped bitmap both the edited and the source bitmap, and both it
        // and the shown drawable are square.
        assertSame(cropped, EditPhotoActivity.sourceBitmap);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertEquals(editor.photoView.getDrawable().getIntrinsicWidth(), editor.photoView.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void skewBarsSkewThePictureConfirmCropsIntoThePhotoCancelLeavesIt() throws Exception {
        EditPhotoActivity editor = adjustTab(AppTests.picture(40, 20, Color.GREEN));
        Bitmap photo = EditPhotoActivity.sourceBitmap;
        SkewActivity skew = open(editor, R.id.tv_skew, SkewActivity.class);
        int w = skew.skewBitmap.getWidth(), h = skew.skewBitmap.getHeight();
        skew.firstSeekBar.setProgress(20);
        // The first bar at 20 stretches the height by 0.2 of the width: with w 40 and h 20 that is
        // 28.
        assertEquals(h + 0.2f * w, shown(skew.cropImageView).getHeight(), 2);
        skew.secondSeekBar.setProgress(50);
        // After the second bar moves, the height is exactly h again, so only that bar's skew is
        // applied; at 50 the width grows by half the height.
        assertEquals(h, shown(skew.cropImageView).getHeight());
        assertEquals(w + 0.5f * h, shown(skew.cropImageView).getWidth(), 2);
        close(editor, skew, R.id.skew_cancel);
        // Cancel keeps the original bitmap object.
        assertSame(photo, EditPhotoActivity.sourceBitmap);

        skew = open(editor, R.id.tv_skew, SkewActivity.class);
        skew.secondSeekBar.setProgress(50);
        // Runs pending main-thread work from the bar change before confirming.
        AppTests.idle();
        close(editor, skew, R.id.skew_choose);
        Bitmap cropped = EditPhotoActivity.editedBitmap;
        assertSame(cropped, EditPhotoActivity.sourceBitmap);
        // The confirmed skew yields a square bitmap that replaces the source.
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }
}
