/*
 * Robolectric tests of the editor's Size tab, the ZoomFragment at fragments index 0. Each test
 * opens EditPhotoActivity on a 40×40 green photo chosen as the picker would, then taps section and
 * option views in zoom.rootView. It checks the picture area's size, background drawables, the
 * static bitmaps and video playback. click and pickColour run AppTests.idle after each tap so
 * queued work finishes. chooser opens a replace dialog and returns its list, which
 * AppTests.deviceImages or deviceVideos must fill first. corner renders editor.mainLayout and
 * samples a pixel near its left edge, where the background shows beside the photo.
 */
package app.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import sw.superb.instasizeandroid.AppTests;
import sw.superb.instasizeandroid.R;
import util.ImageUtils;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivityTest;

/** The editor's Size tab, opened on a photo from the picker. */
@RunWith(RobolectricTestRunner.class)
public class ZoomFragmentTest {
    EditPhotoActivity editor;
    ZoomFragment zoom;
    String photo;

    @Before
    public void openTheEditor() throws Exception {
        photo = AppTests.jpegFile("photo.jpg", AppTests.picture(40, 40, Color.GREEN));
        editor = AppTests.editor(EditPhotoActivityTest.picked(photo));
        zoom = (ZoomFragment) editor.fragments.get(0);
    }

    void click(int id) {
        zoom.rootView.findViewById(id).performClick();
        AppTests.idle();
    }

    /** Opens the chooser of this replace button and returns its list (device images or videos). */
    RecyclerView chooser(int replace, int list) {
        click(replace);
        // The latest dialog is the chooser the replace tap just opened; the idle after lets its
        // list load.
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(list);
        AppTests.idle();
        return items;
    }

    void pickColour(int position) {
        click(R.id.colorA);
        // Opens the colour section, then clicks the inner view of the swatch at that position.
        zoom.colorRecycler.getChildAt(position).findViewById(R.id.font_color_nameF).performClick();
        AppTests.idle();
    }

    /** What the user sees at the picture area's corner, beside the photo. */
    int corner() {
        View area = editor.mainLayout;
        Bitmap shot = ImageUtils.viewToBitmap(area);
        // x = 2 at half height lies left of the photo, so the pixel is the background.
        return shot.getPixel(2, area.getHeight() / 2);
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void formatsResizeThePictureArea() {
        int height = editor.mainLayout.getHeight();
        View area = editor.containerLayout;
        click(R.id.tv_story);
        // Story gives a 500-wide area at full height; landscape gives full width and 700 high.
        assertEquals(500, area.getWidth());
        assertEquals(height, area.getHeight());
        click(R.id.tv_landscape);
        assertEquals(1080, area.getWidth());
        assertEquals(700, area.getHeight());
        click(R.id.tv_ig);
        // IG and Facebook request 1080 + 40 in the layout params, checked there rather than as a
        // measured width, and crop the photo to fill.
        assertEquals(1080 + 40, area.getLayoutParams().width);
        assertEquals(height, area.getHeight());
        assertEquals(ImageView.ScaleType.CENTER_CROP, editor.photoView.getScaleType());
        click(R.id.tv_facebokk);
        assertEquals(1080 + 40, area.getLayoutParams().width);
        click(R.id.tv_square);
        assertEquals(1080, area.getWidth());
        assertEquals(height, area.getHeight());
        // Square goes back to full width and full height and fits the whole photo.
        assertEquals(ImageView.ScaleType.FIT_CENTER, editor.photoView.getScaleType());
    }

    @Test
    public void theZoomBarShrinksThePhoto() {
        int width = editor.photoView.getWidth();
        int height = editor.photoView.getHeight();
        zoom.zoomBar.setProgress(10);
        AppTests.idle();
        // Progress 10 takes 50 pixels off both the width and the height of the photo view.
        assertEquals(width - 50, editor.photoView.getWidth());
        assertEquals(height - 50, editor.photoView.getHeight());
    }

    @Test
    public void patternsSetTheBackgroundPicture() {
        click(R.id.pattern);
        int[] tabs = {R.id.tv_summer, R.id.tv_autumn, R.id.tv_cherry, R.id.tv_peach, R.id.tv_apricot};
        int[] pictures = {R.mipmap.summer, R.mipmap.autumn, R.mipmap.cherry, R.mipmap.peach, R.mipmap.apricot};
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            Bitmap pattern = ((BitmapDrawable) editor.getResources().getDrawable(pictures[i])).getBitmap();
            assertTrue(pattern.sameAs(((BitmapDrawable) editor.containerLayout.getBackground()).getBitmap()));
            // Each pattern tab's mipmap must match both the container background and the static
            // backgroundBitmap.
            assertTrue(pattern.sameAs(EditPhotoActivity.backgroundBitmap));
        }
    }

    @Test
    public void swatchesSetTheBackgroundColourAndAGradientResetsThem() {
        pickColour(5);
        assertEquals(zoom.colorPalette[5], corner());
        // The picked swatch shows its selection mark, while the shared frame_color drawable stays
        // white.
        assertEquals(View.VISIBLE, zoom.colorRecycler.getChildAt(5).findViewById(R.id.rl_select_colorF).getVisibility());
        assertEquals(Color.WHITE, ((GradientDrawable) editor.getDrawable(R.drawable.frame_color)).getColor().getDefaultColor());

        click(R.id.gradient);
        zoom.gradientRecycler.getChildAt(1).findViewById(R.id.tv_gradient_color).performClick();
        AppTests.idle();
        int[] expected = ((GradientDrawable) editor.getDrawable(editor.gradientBackgrounds[1])).getColors();
        // The gradient at index 1 copies the colours of editor.gradientBackgrounds[1] and clears
        // every swatch selection flag.
        assertTrue(Arrays.equals(expected, ((GradientDrawable) editor.containerLayout.getBackground()).getColors()));
        assertFalse(zoom.colorAdapter.selectedFlags.contains(true));
    }

    @Test
    public void aPhotoBackgroundIsPickedAndBlurred() throws Exception {
        String background = AppTests.jpegFile("background.jpg", AppTests.picture(50, 50, Color.BLUE));
        // Two device images are listed; child 0 of the chooser is the blue one, the second passed
        // here.
        AppTests.deviceImages(photo, background);
        click(R.id.photo);
        click(R.id.tv_blur);
        // Blur does nothing before a background picture is chosen.
        assertEquals(View.GONE, editor.blurLayout.getVisibility());
        RecyclerView pictures = chooser(R.id.tv_replace, R.id.replace_pic);
        assertEquals(2, pictures.getChildCount());
        // The chooser has closed every device media query it opened.
        assertTrue(AppTests.DeviceMedia.allClosed());
        pictures.getChildAt(0).findViewById(R.id.pic_item).performClick();
        AppTests.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppTests.near(Color.BLUE, EditPhotoActivity.backgroundBitmap.getPixel(25, 25)));
        assertTrue(AppTests.near(Color.BLUE, corner()));

        click(R.id.tv_blur);
        assertEquals(View.VISIBLE, editor.blurLayout.getVisibility());
        assertEquals(View.GONE, editor.operateLayout.getVisibility());
        // Progress 3 shows a new blurred bitmap of the same 50-pixel width; progress 1 shows
        // backgroundBitmap itself, unblurred.
        editor.blurBar.setProgress(3);
        Bitmap blurred = ((BitmapDrawable) editor.secondPhotoView.getDrawable()).getBitmap();
        assertNotSame(EditPhotoActivity.backgroundBitmap, blurred);
        assertEquals(50, blurred.getWidth());
        editor.blurBar.setProgress(1);
        assertSame(EditPhotoActivity.backgroundBitmap, ((BitmapDrawable) editor.secondPhotoView.getDrawable()).getBitmap());
        editor.blurChooseView.performClick();
        // Both the choose and the close buttons hide the blur bar and bring back the operate
        // layout.
        assertEquals(View.VISIBLE, editor.operateLayout.getVisibility());
        assertEquals(View.GONE, editor.blurLayout.getVisibility());
        click(R.id.tv_blur);
        editor.blurCloseView.performClick();
        assertEquals(View.VISIBLE, editor.operateLayout.getVisibility());
        assertEquals(View.GONE, editor.blurLayout.getVisibility());
    }

    @Test
    public void onlyTheOpenSectionsLabelIsWhite() {
        int[] sections = {R.id.format, R.id.pattern, R.id.photo, R.id.video, R.id.colorA, R.id.gradient};
        for (int from : sections) {
            for (int to : sections) {
                zoom.rootView.findViewById(from).performClick();
                zoom.rootView.findViewById(to).performClick();
                for (int tab : sections) {
                    assertEquals(tab == to ? Color.WHITE : 0xFF888888, ((TextView) zoom.rootView.findViewById(tab)).getCurrentTextColor());
                }
            }
        }
    }

    @Test
    public void aVideoBackgroundIsPickedPlayedAndScaled() {
        // With no device videos the chooser list is empty.
        AppTests.deviceVideos(new String[0], new int[0]);
        click(R.id.video);
        assertEquals(0, chooser(R.id.tv_replace2, R.id.replace_video).getChildCount());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(AppTests.DeviceMedia.allClosed());

        String[] videos = new String[4];
        // Durations are 45 s, 90 s, 1 h 2 min 5 s and 1 s. The retriever throws for the last clip,
        // so only three are listed.
        int[] durations = {45000, 90000, 3725000, 1000};
        for (int i = 0; i < 4; i++) {
            videos[i] = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip" + i + ".mp4").getPath();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videos[i]), new ShadowMediaPlayer.MediaInfo(durations[i], 0));
        }
        // The last one can't be read.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(videos[3]), new IllegalArgumentException());
        AppTests.deviceVideos(videos, durations);
        RecyclerView list = chooser(R.id.tv_replace2, R.id.replace_video);
        // 3725000 ms is 3725 s, shown as 01:02:05; the shorter clips have no hour field.
        String[] labels = {"00:45", "01:30", "01:02:05"};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) list.getChildAt(i).findViewById(R.id.time)).getText().toString());
        }
        assertTrue(AppTests.DeviceMedia.allClosed());
        // Picks the 90 s clip, which then plays on videoView while secondPhotoView is hidden.
        list.getChildAt(1).findViewById(R.id.video_item).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, editor.videoView.getVisibility());
        assertEquals(View.INVISIBLE, editor.secondPhotoView.getVisibility());
        assertTrue(editor.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(videos[1]), org.robolectric.Shadows.shadowOf(editor.mediaPlayer).getDataSource());

        click(R.id.tv_blur2);
        assertEquals(View.VISIBLE, editor.blurLayout.getVisibility());
        editor.blurBar.setProgress(1);
        editor.blurBar.setProgress(20);
        // Progress 20 gives scale 1.2 and progress -25 gives 0.75. Choose keeps the scale, and
        // close resets it to 1.
        assertEquals(1.2f, editor.glRenderer.scale, 1e-6);
        editor.blurBar.setProgress(-25);
        assertEquals(0.75f, editor.glRenderer.scale, 1e-6);
        editor.blurChooseView.performClick();
        assertEquals(0.75f, editor.glRenderer.scale, 1e-6);
        click(R.id.tv_blur2);
        editor.blurCloseView.performClick();
        assertEquals(1f, editor.glRenderer.scale, 1e-6);
    }

    @Test
    public void aColourReplacesAPhotoBackground() throws Exception {
        AppTests.deviceImages(AppTests.jpegFile("background.jpg", AppTests.picture(50, 50, Color.BLUE)));
        click(R.id.photo);
        chooser(R.id.tv_replace, R.id.replace_pic).getChildAt(0).findViewById(R.id.pic_item).performClick();
        AppTests.idle();
        pickColour(5);
        // A swatch picked after a photo background replaces that picture at the corner.
        assertEquals(zoom.colorPalette[5], corner());
    }
}
