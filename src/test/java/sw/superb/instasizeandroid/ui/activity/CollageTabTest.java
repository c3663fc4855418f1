/*
 * Drives the editor's Collage tab end to end. Each test starts the editor with a picker intent (a
 * file path) or Home's Base64 intent, opens the tab at index 4, and picks a photo count and a
 * frame from the frame list. It then checks the PhotoCollageView the editor puts in its container
 * by slot bounds, by drawn pixels and by each slot's image path. Every interaction is followed by
 * AppTests.idle so image loads and posted layout finish before the checks. Replacing a photo goes
 * through the slot's quick-action popup and a full-screen chooser that lists the images registered
 * through AppTests.deviceImages.
 */
package sw.superb.instasizeandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.editor.collage.PhotoCollageView;
import app.editor.collage.PhotoView;
import sw.superb.instasizeandroid.AppTests;
import sw.superb.instasizeandroid.R;

/** The editor's Collage tab, opened with the intents Home and the picker send. */
@RunWith(RobolectricTestRunner.class)
public class CollageTabTest {
    /**
     * red is written before every test; blue is written only by the tests that need a second
     * picture.
     */
    String red, blue;

    @Before
    public void device() throws Exception {
        // A 60x40 red JPEG in the app's files folder; the picker intent carries its path.
        red = AppTests.jpegFile("red.jpg", AppTests.picture(60, 40, Color.RED));
    }

    static EditPhotoActivity collageTab(Intent intent) throws Exception {
        EditPhotoActivity editor = AppTests.editor(intent);
        ((TabLayout) editor.findViewById(R.id.tab_layout)).getTabAt(4).view.performClick();
        AppTests.idle();
        return editor;
    }

    EditPhotoActivity pickerIntent() throws Exception {
        // isEditPhoto false means "photo" holds a file path rather than Home's Base64 data.
        return collageTab(new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class)
                .putExtra("photo", red).putExtra("isEditPhoto", false));
    }

    static void click(EditPhotoActivity editor, int id) {
        editor.findViewById(id).performClick();
        AppTests.idle();
    }

    static void tapFrame(EditPhotoActivity editor, int position) {
        RecyclerView frames = editor.findViewById(R.id.rv_collage);
        // getChildAt counts laid-out children, so a position matches the adapter position only
        // while the list is at its start.
        frames.getChildAt(position).findViewById(R.id.tv_collage).performClick();
        AppTests.idle();
    }

    /** What the user sees at (x, y) of a view. */
    static int seen(View view, int x, int y) {
        // Draws into a fresh bitmap in the view's own coordinates, so pixels where nothing is
        // drawn stay transparent.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    static int centre(View view) {
        return seen(view, view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Taps a collage photo, its Edit, and the chooser's first (newest) device image. */
    static void replace(EditPhotoActivity editor, int slot) {
        editor.collageView.photoViews.get(slot).performClick();
        // The popup's first track entry opens the chooser; each step idles so the dialog and the
        // rebuilt collage exist before the next lookup.
        editor.collageView.quickAction.track.getChildAt(0).performClick();
        AppTests.idle();
        RecyclerView images = ShadowDialog.getLatestDialog().findViewById(R.id.replace_pic);
        images.getChildAt(0).findViewById(R.id.pic_item).performClick();
        AppTests.idle();
    }

    @Test
    public void countTabsShowFiveFramesOfThatCount() throws Exception {
        EditPhotoActivity editor = pickerIntent();
        click(editor, R.id.four);
        RecyclerView frames = editor.findViewById(R.id.rv_collage);
        // Every count shows five frames, with thumbnails four_1 to four_5 in order.
        assertEquals(5, frames.getChildCount());
        int[] thumbs = {R.mipmap.four_1, R.mipmap.four_2, R.mipmap.four_3, R.mipmap.four_4, R.mipmap.four_5};
        for (int i = 0; i < 5; i++) {
            // Comparing constant states checks for the same drawable resource without needing the
            // same Drawable instance.
            assertEquals(editor.getDrawable(thumbs[i]).getConstantState(),
                    frames.getChildAt(i).findViewById(R.id.tv_collage).getBackground().getConstantState());
        }
        // The chosen count's label turns white while the others keep #979797.
        assertEquals(Color.WHITE, ((TextView) editor.findViewById(R.id.four)).getCurrentTextColor());
        assertEquals(Color.parseColor("#979797"), ((TextView) editor.findViewById(R.id.two)).getCurrentTextColor());
        // Frame position 4 of the four-photo list gives four slots; after switching to six, frame
        // 0 gives six.
        tapFrame(editor, 4);
        assertEquals(4, editor.collageView.photoViews.size());
        click(editor, R.id.six);
        tapFrame(editor, 0);
        assertEquals(6, editor.collageView.photoViews.size());
    }

    @Test
    public void frameTapPutsThePickedPhotoInEverySlotByItsBound() throws Exception {
        EditPhotoActivity editor = pickerIntent();
        tapFrame(editor, 0);
        assertEquals(View.GONE, editor.photoView.getVisibility());
        assertEquals(editor.containerLayout, editor.collageView.getParent());
        int w = editor.containerLayout.getWidth(), h = editor.containerLayout.getHeight();
        assertEquals(2, editor.collageView.photoViews.size());
        for (PhotoView view : editor.collageView.photoViews) {
            // Bounds are fractions of the container: a bound from 0.5 to 1.0 in a 480-pixel-wide
            // container puts the slot at 240 to 480, within one pixel for rounding.
            assertEquals(view.photoItem.bound.left * w, view.getLeft(), 1);
            assertEquals(view.photoItem.bound.right * w, view.getRight(), 1);
            // Every slot of frame 0 spans the full height, so the photos sit side by side.
            assertEquals(0, view.getTop());
            assertEquals(h, view.getBottom());
            assertTrue(AppTests.near(Color.RED, centre(view)));
        }
    }

    @Test
    public void frameTapPutsHomesBase64PhotoInEverySlot() throws Exception {
        EditPhotoActivity editor = collageTab(AppTests.homeIntent(AppTests.picture(40, 40, Color.GREEN)));
        click(editor, R.id.three);
        tapFrame(editor, 0);
        assertEquals(3, editor.collageView.photoViews.size());
        for (PhotoView view : editor.collageView.photoViews) {
            assertTrue(AppTests.near(Color.GREEN, centre(view)));
        }
    }

    @Test
    public void whiteNoBringsBackTheSinglePhoto() throws Exception {
        EditPhotoActivity editor = pickerIntent();
        tapFrame(editor, 0);
        click(editor, R.id.white_no);
        // A null parent shows that the collage was removed from the container, not merely hidden.
        assertNull(editor.collageView.getParent());
        assertEquals(View.VISIBLE, editor.photoView.getVisibility());
        assertEquals(View.VISIBLE, editor.editPhotoLayout.getVisibility());
        View single = editor.findViewById(R.id.white_no);
        assertEquals(editor.getDrawable(R.mipmap.whiteno).getConstantState(), single.getBackground().getConstantState());
        tapFrame(editor, 1);
        assertEquals(editor.containerLayout, editor.collageView.getParent());
        // The white_no button switches from whiteno to whitenoo once a frame is chosen again.
        assertEquals(editor.getDrawable(R.mipmap.whitenoo).getConstantState(), single.getBackground().getConstantState());
    }

    @Test
    public void spacingBarMovesThePhotosApart() throws Exception {
        EditPhotoActivity editor = pickerIntent();
        // Frame 1 stacks its two photos, so the seam lies at half the container's height.
        tapFrame(editor, 1);
        int seam = editor.containerLayout.getHeight() / 2, x = editor.containerLayout.getWidth() / 2;
        assertTrue(AppTests.near(Color.RED, seen(editor.collageView, x, seam - 10)));
        ((SeekBar) editor.findViewById(R.id.space_bar)).setProgress(300);
        assertEquals(0, Color.alpha(seen(editor.collageView, x, seam - 10)));
        assertEquals(0, Color.alpha(seen(editor.collageView, x, 10)));
        assertTrue(AppTests.near(Color.RED, seen(editor.collageView, x, seam / 2)));
    }

    @Test
    public void quickActionEditReplacesThatPhotoAndRebuilds() throws Exception {
        String blue = AppTests.jpegFile("blue.jpg", AppTests.picture(40, 40, Color.BLUE));
        // Oldest first: blue is the newest image and so comes first in the chooser.
        AppTests.deviceImages(red, blue);
        EditPhotoActivity editor = pickerIntent();
        tapFrame(editor, 0);
        PhotoCollageView before = editor.collageView;
        before.photoViews.get(1).performClick();
        assertTrue(before.quickAction.popupWindow.isShowing());
        before.quickAction.track.getChildAt(0).performClick();
        AppTests.idle();
        assertFalse(before.quickAction.popupWindow.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.kongzue.dialog.v3.FullScreenDialog);
        RecyclerView images = ShadowDialog.getLatestDialog().findViewById(R.id.replace_pic);
        // One chooser row per device image.
        assertEquals(2, images.getChildCount());
        images.getChildAt(0).findViewById(R.id.pic_item).performClick();
        AppTests.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Replacing a photo builds a new PhotoCollageView instead of updating the old one.
        assertNotSame(before, editor.collageView);
        assertEquals(blue, editor.collageView.photoViews.get(1).photoItem.imagePath);
        assertTrue(AppTests.near(Color.BLUE, centre(editor.collageView.photoViews.get(1))));
        assertTrue(AppTests.near(Color.RED, centre(editor.collageView.photoViews.get(0))));
        // the old collage goes: white_no leaves no collage over the single photo
        click(editor, R.id.white_no);
        // Scans every child of the container, so neither the old collage nor the new one may
        // remain.
        for (int i = 0; i < editor.containerLayout.getChildCount(); i++) {
            assertFalse(editor.containerLayout.getChildAt(i) instanceof PhotoCollageView);
        }
    }

    /** The two-photo frame at this position, its second photo replaced through Edit by a blue device image. */
    EditPhotoActivity redAndBlue(int frame) throws Exception {
        blue = AppTests.jpegFile("blue.jpg", AppTests.picture(40, 40, Color.BLUE));
        // Only blue is registered, so the chooser's first item is blue.
        AppTests.deviceImages(blue);
        EditPhotoActivity editor = pickerIntent();
        tapFrame(editor, frame);
        replace(editor, 1);
        return editor;
    }

    @Test
    public void draggingOnePhotoOntoAnotherSwapsPicturesAndPaths() throws Exception {
        EditPhotoActivity editor = redAndBlue(0);
        PhotoView left = editor.collageView.photoViews.get(0), right = editor.collageView.photoViews.get(1);
        for (View view : new View[]{left, right}) {
            // Both views must return true for DRAG_STARTED, or the platform would not deliver the
            // later drop to them; left is the dragged view passed as local state.
            assertTrue(editor.collageView.dragListener.onDrag(view, drag(DragEvent.ACTION_DRAG_STARTED, 0, 0, left)));
        }
        // Drops left onto the centre of right, with coordinates local to the target view.
        editor.collageView.dragListener.onDrag(right, drag(DragEvent.ACTION_DROP, right.getWidth() / 2f, right.getHeight() / 2f, left));
        assertEquals(blue, left.photoItem.imagePath);
        assertEquals(red, right.photoItem.imagePath);
        assertTrue(AppTests.near(Color.BLUE, centre(left)));
        assertTrue(AppTests.near(Color.RED, centre(right)));
    }

    @Test
    public void slantedFrameTapsAndDropsGoByTheShapeNotTheRectangle() throws Exception {
        EditPhotoActivity editor = redAndBlue(2);
        PhotoView left = editor.collageView.photoViews.get(0), right = editor.collageView.photoViews.get(1);
        // near the top the left photo reaches into the right one's rectangle, which lies above it
        float x = left.getRight() - 20, y = 20;
        // The point lies inside both rectangles, so only the slanted shapes can decide which photo
        // was hit.
        assertTrue(x > right.getLeft());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point and time make a tap.
            editor.collageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        AppTests.idle();
        assertEquals(left, editor.collageView.selectedView);
        // Right is dropped inside its own rectangle at a point that belongs to left's shape, so
        // the drop counts as landing on left and the two swap: left now holds blue.
        editor.collageView.dragListener.onDrag(right, drag(DragEvent.ACTION_DROP, x - right.getLeft(), y, right));
        assertEquals(blue, left.photoItem.imagePath);
        // Samples 10 pixels from left's left edge at mid-height, well inside its shape and away
        // from the slant.
        assertTrue(AppTests.near(Color.BLUE, seen(left, 10, left.getHeight() / 2)));
    }

    static DragEvent drag(int action, float x, float y, View dragged) {
        // The dragged view travels as the event's local state; clip data, description and result
        // are empty.
        return DragEvent.obtain(action, x, y, 0, 0, 0, dragged, null, null, null, null, false);
    }
}
