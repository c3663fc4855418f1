/*
 * Tests for the photo editor, each opened with an intent from the picker or from home's edit
 * button, through AppTests.editor. The picker route registers a JPEG as the device's only image,
 * taps it, and passes the intent it records to the editor. The tests then check the bitmap the
 * editor decoded, which is held in the static EditPhotoActivity.sourceBitmap, and the view showing
 * it. They also cover the save dialog and the list home reloads, the back result, the tab icons
 * and pages, and touch handling between the pager and its controls.
 */
package sw.superb.instasizeandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedDrawable;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sw.superb.instasizeandroid.AppTests;
import sw.superb.instasizeandroid.R;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {
    /** The intent the picker sends when the device's only image is tapped. */
    public static Intent picked(String path) {
        // Only this path is listed, so row 0 of the grid is that image; the started intent is only
        // recorded by the shadow, never launched, and callers pass it to AppTests.editor.
        AppTests.deviceImages(path);
        SelectPicActivity picker = Robolectric.buildActivity(SelectPicActivity.class).setup().get();
        // The grid binds its rows only after the main looper runs, so without this getChildAt(0)
        // would be null.
        AppTests.idle();
        RecyclerView grid = picker.findViewById(R.id.rv_select_pic);
        grid.getChildAt(0).findViewById(R.id.pic_item).performClick();
        return shadowOf(picker).getNextStartedActivity();
    }

    /**
     * The pixel at half width and half height, e.g. (20, 20) for a 40x40 picture, so edges and
     * rounded corners never decide the colour.
     */
    static int center(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void thePickedFileOpensTurnedUpright() throws Exception {
        // A 60x30 blue picture whose left 30x30 square is green; the EXIF tag below marks it as
        // turned 90 degrees.
        Bitmap wide = AppTests.picture(60, 30, Color.BLUE);
        Canvas left = new Canvas(wide);
        // The clip confines drawColor to the left half, x 0 to 29.
        left.clipRect(0, 0, 30, 30);
        left.drawColor(Color.GREEN);
        String path = AppTests.jpegFile("turned.jpg", wide);
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // The tag is written into the file before the picker lists it, so the editor must read the
        // orientation from the file itself.
        exif.saveAttributes();
        EditPhotoActivity editor = AppTests.editor(picked(path));
        Bitmap upright = EditPhotoActivity.sourceBitmap;
        // Turned clockwise, the 60x30 picture becomes 30x60 and its left edge becomes the top:
        // green at (15, 10), blue at (15, 50).
        assertEquals(30, upright.getWidth());
        assertTrue(AppTests.near(Color.GREEN, upright.getPixel(15, 10)));
        assertTrue(AppTests.near(Color.BLUE, upright.getPixel(15, 50)));
        Drawable shown = editor.photoView.getDrawable();
        // The shown drawable need not match the source's pixel size, only its upright 1:2 shape.
        assertEquals(2 * shown.getIntrinsicWidth(), shown.getIntrinsicHeight());
    }

    @Test
    public void homesSelectedPhotoOpensFromBase64() throws Exception {
        // One stored red photo gives home a single row; clicking it selects it, and more_home then
        // opens the editor with that selection.
        AppTests.savedPhotos(Color.RED);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTests.idle();
        RecyclerView grid = home.findViewById(R.id.rv_edit_photo);
        grid.getChildAt(0).findViewById(R.id.edit_pic_item).performClick();
        home.findViewById(R.id.more_home).performClick();
        EditPhotoActivity editor = AppTests.editor(shadowOf(home).getNextStartedActivity());
        assertTrue(AppTests.near(Color.RED, center(EditPhotoActivity.sourceBitmap)));
        // Both the static source and the bitmap in photoView must decode to the stored colour.
        assertTrue(AppTests.near(Color.RED, center(((BitmapDrawable) editor.photoView.getDrawable()).getBitmap())));
    }

    @Test
    public void saveStoresTheEditFirstAndHomeShowsIt() throws Exception {
        AppTests.savedPhotos(Color.RED);
        // The green picture is 40x40, so its stored width can be told apart from the layout's
        // width below.
        EditPhotoActivity editor = AppTests.editor(picked(AppTests.jpegFile("green.jpg", AppTests.picture(40, 40, Color.GREEN))));
        editor.saveView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.save_close).performClick();
        assertFalse(dialog.isShowing());
        // save_close only dismisses the dialog; the editor stays open.
        assertFalse(editor.isFinishing());

        editor.saveView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_home).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // save_home starts HomeActivity and finishes the editor.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // Home is built from the editor's own intent, so it loads the stored list as saving left
        // it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        AppTests.idle();
        RecyclerView grid = home.findViewById(R.id.rv_edit_photo);
        // Three rows: the one red photo plus one entry for each of the two saveView clicks, which
        // the test expects to store the edit before either dialog button is pressed.
        assertEquals(3, grid.getChildCount());
        Bitmap first = ((RoundedDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.edit_pic_item)).getDrawable()).getSourceBitmap();
        // The stored edit has the width of the editor's mainLayout, not the 40 pixels of the
        // picked file, and it comes first in the list.
        assertEquals(editor.mainLayout.getWidth(), first.getWidth());
        assertTrue(AppTests.near(Color.GREEN, center(first)));
    }

    @Test
    public void backReturnsOk() throws Exception {
        EditPhotoActivity editor = AppTests.editor(picked(AppTests.jpegFile("green.jpg", AppTests.picture(40, 40, Color.GREEN))));
        editor.backView.performClick();
        // Back sets RESULT_OK before finishing, which the caller's onActivityResult sees.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    static boolean shows(TabLayout tabs, int position, int icon) {
        // Each tab carries a custom view; its tabIcon image is what the tab shows.
        ImageView view = tabs.getTabAt(position).getCustomView().findViewById(R.id.tabIcon);
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), icon);
        // sameAs compares pixels, so the icon must be decoded from the same resource at the same
        // density to match.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }

    @Test
    public void tabsSwitchPagesAndIcons() throws Exception {
        EditPhotoActivity editor = AppTests.editor(picked(AppTests.jpegFile("green.jpg", AppTests.picture(40, 40, Color.GREEN))));
        TabLayout tabs = editor.findViewById(R.id.tab_layout);
        // At start tab 0 shows its selected icon and the others their plain ones.
        assertTrue(shows(tabs, 0, editor.selectedTabIcons[0]));
        assertTrue(shows(tabs, 1, editor.tabIcons[1]));
        tabs.getTabAt(2).select();
        assertEquals(2, editor.viewPager.getCurrentItem());
        assertTrue(shows(tabs, 2, editor.selectedTabIcons[2]));
        assertTrue(shows(tabs, 0, editor.tabIcons[0]));
        // Selecting tab 4 moves the pager there and gives tab 2 back its plain icon.
        tabs.getTabAt(4).select();
        assertEquals(4, editor.viewPager.getCurrentItem());
        assertTrue(shows(tabs, 2, editor.tabIcons[2]));
    }

    /** A finger dragged across this view at its middle height, from x0 to x1, dispatched to the window. */
    static void drag(Activity activity, View view, float x0, float x1) {
        int[] at = new int[2];
        // Touches go to the decor view, so the view's position in the window is added to the x
        // values and to the middle height.
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each a tenth of the way: from x0 = 790 to x1 = 10, move 5 is
            // at 790 - 780 * 5 / 10 = 400, all offset by the view's left.
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, at[0] + x0 + (x1 - x0) * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, at[0] + x1, y, 0));
        // Lets any scroll or settle the pager posts finish before the caller asserts.
        AppTests.idle();
    }

    @Test
    public void aSwipeOnThePagesLeavesPageAndTabWhileTheirControlsTakeTouches() throws Exception {
        EditPhotoActivity editor = AppTests.editor(picked(AppTests.jpegFile("green.jpg", AppTests.picture(40, 40, Color.GREEN))));
        int width = editor.viewPager.getWidth();
        // A right-to-left swipe over the whole pager; the test expects the pager to stay on page 0
        // and tab 0.
        drag(editor, editor.viewPager, width - 10, 10);
        assertEquals(0, editor.viewPager.getCurrentItem());
        assertEquals(0, ((TabLayout) editor.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        SeekBar bar = editor.findViewById(R.id.zoom_bar);
        // Dragging the zoom bar across must move its thumb, so the bar, not the pager, gets the
        // move events.
        drag(editor, bar, 5, bar.getWidth() - 5);
        assertTrue(bar.getProgress() > 70);
    }
}
