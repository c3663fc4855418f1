/*
 * Each test seeds the stored list through AppTests.savedPhotos, builds HomeActivity into the
 * shared field home, then acts only by clicks. A frame is run after every click so the grid
 * rebinds before the next step reads it. Grid rows are reached by child index, so positions mean
 * rows as currently laid out. Results are checked on views, on dialogs from ShadowDialog, on
 * intents the shadow records and on the raw JSON kept in shared preferences.
 */
package sw.superb.instasizeandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.InputStream;
import java.util.List;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sw.superb.instasizeandroid.AppTests;
import sw.superb.instasizeandroid.R;

/** Home's jobs from the app's start: the grid, the picker, selection, edit, delete, up and FAQ. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Set by home(...); grid, photo, tap and shown all read it, so every test calls home(...)
     * first.
     */
    HomeActivity home;

    /**
     * With no colours nothing is seeded, and the grid shows whatever the preferences already hold.
     */
    HomeActivity home(int... colors) {
        if (colors.length > 0) {
            AppTests.savedPhotos(colors);
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        frame();
        return home;
    }

    /** Runs the looper past a frame, so the grid lays its rows out again. */
    static void frame() {
        AppTests.idle();
        // Advancing the main looper's clock by 50 ms also runs tasks posted with a delay up to
        // that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    RecyclerView grid() {
        return home.findViewById(R.id.rv_edit_photo);
    }

    /**
     * The child at i is the i-th attached row, so only rows already laid out can be reached.
     */
    RoundedImageView photo(int i) {
        return grid().getChildAt(i).findViewById(R.id.edit_pic_item);
    }

    /**
     * Clicks each id in the given order, running a frame after each so the next click sees the
     * updated views.
     */
    void tap(int... ids) {
        for (int id : ids) {
            home.findViewById(id).performClick();
            frame();
        }
    }

    void tapPhotos(int... positions) {
        for (int i : positions) {
            photo(i).performClick();
            frame();
        }
    }

    static int center(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    int shown(int i) {
        // getSourceBitmap is the bitmap before rounding, so its centre colour is the stored
        // photo's.
        return center(((RoundedDrawable) photo(i).getDrawable()).getSourceBitmap());
    }

    static int resOf(View view) {
        // The shadow records which resource a drawable was inflated from, so tests can tell which
        // mipmap a view shows.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void noSavedPhotosLeaveTheGridEmpty() {
        home();
        assertEquals(0, grid().getChildCount());
        assertEquals(View.VISIBLE, home.selectPicButton.getVisibility());
    }

    @Test
    public void selectPicListsDeviceImagesOpensTheEditorAndDoneReloadsHome() throws Exception {
        String older = AppTests.jpegFile("older.jpg", AppTests.picture(30, 30, Color.RED));
        String newer = AppTests.jpegFile("newer.jpg", AppTests.picture(30, 30, Color.BLUE));
        // Two device images; the picker is expected to list the newer one first.
        AppTests.deviceImages(older, newer);
        home(Color.RED);
        tap(R.id.select_pic);
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectPicActivity.class.getName(), pick.getComponent().getClassName());

        SelectPicActivity picker = Robolectric.buildActivity(SelectPicActivity.class, pick).setup().get();
        frame();
        RecyclerView pics = picker.findViewById(R.id.rv_select_pic);
        assertEquals(2, pics.getChildCount());
        pics.getChildAt(0).findViewById(R.id.pic_item).performClick();
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        // Tapping a picture opens the editor with its file path in the "photo" extra.
        assertEquals(newer, edit.getStringExtra("photo"));

        // The stored list is replaced before done, as the editor's saves would leave it, with the
        // newest photo first.
        AppTests.savedPhotos(Color.GREEN, Color.RED);
        picker.findViewById(R.id.select_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Hands the picker's result to home as its onActivityResult, which makes home reload from
        // storage: two rows, green first.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        frame();
        assertEquals(2, grid().getChildCount());
        assertTrue(AppTests.near(Color.GREEN, shown(0)));
    }

    @Test
    public void selectionShowsTheBarSwitchesIconsForTwoAndCancelHidesIt() {
        home(Color.RED, Color.GREEN, Color.BLUE);
        tapPhotos(0);
        // The selected photo gets a black border and the others none; the bottom bar replaces the
        // select button.
        assertEquals(Color.BLACK, photo(0).getBorderColor());
        assertEquals(Color.TRANSPARENT, photo(1).getBorderColor());
        assertEquals(View.VISIBLE, home.bottomLayout.getVisibility());
        assertEquals(View.GONE, home.selectPicButton.getVisibility());

        tapPhotos(2);
        // With two selected, the more and up buttons switch to their second icons and stop taking
        // clicks.
        assertEquals(R.mipmap.more2_home, resOf(home.findViewById(R.id.tv_pic2)));
        assertEquals(R.mipmap.up2, resOf(home.findViewById(R.id.tv_pic3)));
        assertFalse(home.moreHomeLayout.isClickable());
        assertFalse(home.upLayout.isClickable());

        // Tapping a selected photo again clears it, and with one left the icons and clickability
        // return.
        tapPhotos(2);
        assertEquals(Color.TRANSPARENT, photo(2).getBorderColor());
        assertEquals(R.mipmap.more_home, resOf(home.findViewById(R.id.tv_pic2)));
        assertTrue(home.upLayout.isClickable());

        tap(R.id.cancel_home);
        assertEquals(View.GONE, home.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, home.selectPicButton.getVisibility());
        assertEquals(Color.TRANSPARENT, photo(0).getBorderColor());
    }

    @Test
    public void editOpensTheEditorWithTheSelectedPhoto() {
        home(Color.RED, Color.BLUE);
        tapPhotos(1);
        tap(R.id.more_home);
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isEditPhoto", false));
        // The editor gets the photo as Base64 of a JPEG, which decodes back to the tapped blue
        // picture.
        byte[] jpeg = Base64.decode(edit.getStringExtra("editPhoto"), Base64.DEFAULT);
        assertTrue(AppTests.near(Color.BLUE, center(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length))));
    }

    @Test
    public void deleteRemovesEverySelectedPhotoAndCancelChangesNothing() {
        home(Color.RED, Color.GREEN, Color.BLUE);
        // Snapshot of the raw stored JSON, to prove the two closing buttons below change nothing.
        String stored = saved();
        tapPhotos(0, 2);
        tap(R.id.delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel2_home).performClick();
        assertFalse(dialog.isShowing());
        tap(R.id.delete);
        // hidden also only closes the dialog: storage equals the snapshot and all three rows
        // remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.hidden).performClick();
        assertEquals(stored, saved());
        assertEquals(3, grid().getChildCount());

        tap(R.id.delete);
        dialog = ShadowDialog.getLatestDialog();
        // Deleting rows 0 and 2 leaves green alone, in the grid and as the only Base64 string in
        // the stored JSON list, and the bottom bar hides.
        dialog.findViewById(R.id.delete_home).performClick();
        frame();
        assertFalse(dialog.isShowing());
        assertEquals(1, grid().getChildCount());
        assertTrue(AppTests.near(Color.GREEN, shown(0)));
        List<?> left = new Gson().fromJson(saved(), List.class);
        assertEquals(1, left.size());
        byte[] jpeg = Base64.decode((String) left.get(0), Base64.DEFAULT);
        assertTrue(AppTests.near(Color.GREEN, center(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length))));
        assertEquals(View.GONE, home.bottomLayout.getVisibility());
    }

    /** After a reload or a delete, a tap still selects and deletes the photo the user sees there. */
    @Test
    public void selectionLinesUpAfterAReloadAndADelete() {
        home(Color.RED, Color.GREEN);
        // Storage now differs from what the grid shows; the empty RESULT_OK from the picker makes
        // home reload three rows: blue, red, green.
        AppTests.savedPhotos(Color.BLUE, Color.RED, Color.GREEN);
        tap(R.id.select_pic);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        frame();
        // Rows 2 and 0 are green and blue in the reloaded grid, so deleting them must leave red.
        tapPhotos(2, 0);
        tap(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_home).performClick();
        frame();
        assertEquals(1, grid().getChildCount());
        assertTrue(AppTests.near(Color.RED, shown(0)));
        assertEquals(1, home.photoAdapter.selected.size());
        // The remaining row is still selectable after the delete.
        tapPhotos(0);
        assertEquals(Color.BLACK, photo(0).getBorderColor());
        tap(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_home).performClick();
        frame();
        assertEquals(0, grid().getChildCount());
        // Deleting the last photo stores an empty JSON array, not an empty string.
        assertEquals("[]", saved());
    }

    @Test
    public void upSharesTheSelectedPhotoThroughAChooser() throws Exception {
        home(Color.RED, Color.BLUE);
        tapPhotos(1);
        tap(R.id.up);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_up).performClick();
        assertFalse(dialog.isShowing());
        // cancel_up closes the dialog without starting anything.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        tap(R.id.up);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_up).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps an ACTION_SEND intent inside a chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The photo is passed as a content URI of the app's file provider, not as a file path.
        assertEquals("sw.superb.instasizeandroid.fileprovider", uri.getAuthority());
        try (InputStream in = home.getContentResolver().openInputStream(uri)) {
            // Reading the URI back through the content resolver must give the selected blue
            // picture.
            assertTrue(AppTests.near(Color.BLUE, center(BitmapFactory.decodeStream(in))));
        }
    }

    @Test
    public void faqOpensTheWebScreenAndBackClosesIt() {
        home();
        tap(R.id.home_fqa);
        Intent faq = shadowOf(home).getNextStartedActivity();
        // The web screen is built from home's FAQ intent and must load exactly its "url" extra.
        RedWebviewActivity web = Robolectric.buildActivity(RedWebviewActivity.class, faq).setup().get();
        assertEquals("FAQ", ((TextView) web.findViewById(R.id.set_title)).getText().toString());
        assertEquals(faq.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    static String saved() {
        // The raw JSON list of stored photos; an empty string when nothing was ever stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE).getString("KEY_NewUserModel_LIST_DATA", "");
    }
}
