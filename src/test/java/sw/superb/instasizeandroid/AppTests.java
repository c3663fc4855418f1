/*
 * Static helpers shared by the app's tests. They stage device state (external storage, an empty
 * filter pack, media-store rows, saved photos in shared preferences), build the intents the editor
 * receives, start the editor and wait for its photo, and compare colours with a tolerance for
 * JPEG. The media-store fixture keeps its rows in static fields and records every cursor it hands
 * out. Tests must therefore set the rows before starting the screen that queries them, and can
 * check afterwards that every cursor was closed.
 */
package sw.superb.instasizeandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import app.download.ViewUtils;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

/** What the app's tests share: the device's images, saved photos, and running the main looper. */
public final class AppTests {
    /**
     * Only static members; no instances.
     */
    private AppTests() {
    }

    /** Runs the main looper, giving background work (Glide, downloads, loaders) time to post back. */
    public static void idle() {
        // Ten rounds of idling with 10 ms sleeps let work on other threads finish and post to the
        // main looper between rounds; a single idle would miss anything posted after it returns.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the device storage and returns the app's OBB folder, emptied (the platform keeps the
     * first test's folder for the whole run, so a filter pack would leak into later tests).
     */
    public static File obbDir() {
        // Registers an external dir named "sdcard" and makes it the external storage root before
        // getObbDir is asked for the folder.
        ShadowEnvironment.setExternalStorageDirectory(ShadowEnvironment.addExternalDir("sdcard").toPath());
        File obb = RuntimeEnvironment.getApplication().getObbDir();
        obb.mkdirs();
        // Only files directly inside the folder are deleted.
        for (File file : obb.listFiles()) {
            file.delete();
        }
        return obb;
    }

    /**
     * Starts the editor with this intent on a device with OpenGL ES 2 (set on the editor's own
     * ActivityManager before onCreate) and an empty filter pack (no download, no filters), and waits
     * for the photo to show.
     */
    public static EditPhotoActivity editor(Intent intent) throws IOException {
        // A zip with no entries under the pack's name, so the editor finds the pack already
        // present and gets no filters from it.
        new ZipOutputStream(new FileOutputStream(new File(obbDir(), ViewUtils.PACK_NAME))).close();
        ActivityController<EditPhotoActivity> controller = Robolectric.buildActivity(EditPhotoActivity.class, intent);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        // Set on the ActivityManager from controller.get() before setup runs onCreate, so the
        // editor's check during creation already sees it; 0x20000 encodes major version 2 in the
        // high 16 bits and minor version 0 in the low 16 bits.
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        EditPhotoActivity editor = controller.setup().get();
        // Up to 30 rounds of about 100 ms each, stopping as soon as photoView has a drawable; the
        // editor is returned either way, so callers see a null drawable if the photo never loaded.
        for (int i = 0; i < 30 && editor.photoView.getDrawable() == null; i++) {
            idle();
        }
        return editor;
    }

    /** The intent Home sends for a saved photo: isEditPhoto and the photo as a Base64 JPEG. */
    public static Intent homeIntent(Bitmap photo) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100 keeps the decoded colours close to the original.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        return new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class)
                .putExtra("isEditPhoto", true).putExtra("editPhoto", Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
    }

    /** A w x h picture of one colour. */
    public static Bitmap picture(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Writes a JPEG of the picture to a file in the app's files folder and returns its path. */
    public static String jpegFile(String name, Bitmap picture) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /** The device's image store holds these files, oldest first. */
    public static void deviceImages(String... paths) {
        // The static rows are read at query time. setupContentProvider registers a DeviceMedia
        // under the media authority, so the app's resolver queries reach it.
        DeviceMedia.images = paths;
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** The device's video store holds these files with these durations in ms, oldest first. */
    public static void deviceVideos(String[] paths, int[] durations) {
        DeviceMedia.videos = paths;
        // durations must be at least as long as paths, because each row indexes both arrays with
        // the same i.
        DeviceMedia.durations = durations;
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** The device's media store, as the app queries it (image DATA comes as a blob, as on a device). */
    public static class DeviceMedia extends ContentProvider {
        static String[] images = {};
        static String[] videos = {};
        static int[] durations = {};
        /**
         * Static, and it grows with every query until allClosed clears it.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        /** Whether every cursor handed out so far was closed; forgets them. */
        public static boolean allClosed() {
            // allMatch on an empty list is true, so a run without queries counts as all closed.
            boolean closed = cursors.stream().allMatch(Cursor::isClosed);
            cursors.clear();
            return closed;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Cursor cursor = rows(uri, projection);
            cursors.add(cursor);
            return cursor;
        }

        Cursor rows(Uri uri, String[] projection) {
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
                for (int i = 0; i < images.length; i++) {
                    // Row ids start at 1; each path is stored as UTF-8 bytes with a trailing NUL,
                    // so "/a.jpg" becomes 7 bytes.
                    cursor.addRow(new Object[]{i + 1, (images[i] + "\0").getBytes(StandardCharsets.UTF_8)});
                }
                return cursor;
            }
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});
                for (int i = 0; i < videos.length; i++) {
                    cursor.addRow(new Object[]{i + 1, videos[i], durations[i]});
                }
                return cursor;
            }
            // Any other uri gets an empty cursor with the requested columns, or a lone "_id"
            // column when none are asked for.
            return new MatrixCursor(projection != null ? projection : new String[]{"_id"});
        }

        /**
         * Returns true so the provider counts as loaded; the write methods change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Stores these pictures as the saved photos Home shows, first = newest, as the editor saves them. */
    public static void savedPhotos(int... colors) {
        List<String> photos = new ArrayList<>();
        for (int color : colors) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each photo is a 40x40 JPEG at quality 90 in Base64. The list is stored as a Gson
            // JSON array of strings, and commit writes it synchronously so the next screen to read
            // it sees it.
            picture(40, 40, color).compress(Bitmap.CompressFormat.JPEG, 90, out);
            photos.add(Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE)
                .edit().putString("KEY_NewUserModel_LIST_DATA", new Gson().toJson(photos)).commit();
    }

    /** The colour at the centre of a picture, roughly (JPEG shifts colours a little). */
    public static boolean near(int expected, int actual) {
        // Each channel must differ by less than 12, and alpha is ignored; for example, expected
        // red against an actual (250, 8, 3) passes because 5, 8 and 3 are all under 12.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }
}
