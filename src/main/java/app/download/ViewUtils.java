/*
 * Two independent helpers: status-bar styling for an activity, and read access to a zip pack of
 * pictures. getZipAssetPaths lists the pack's picture entry names, and loadAssetBitmap decodes one
 * of them by that name. Each call opens and closes the zip on its own. The two find the pack
 * differently: the first under the primary external storage root, the second through the context's
 * OBB folder.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Status bar colouring, and the filter pack's pictures: DownloadUtil saves the pack, a zip of
 * "zips/..." colour tables, as main.1.sw.superb.collage.obb in the app's OBB folder.
 */
public class ViewUtils {
    public static final String PACK_NAME = "main.1.sw.superb.collage.obb";

    /**
     * Colours the status bar with colorRes; darkIcons asks for dark status bar icons, for a light
     * bar.
     */
    public static void setStatusBarColor(Activity activity, boolean darkIcons, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write keeps every other system UI flag unchanged and toggles only the
        // light-status-bar bit.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The pack's picture paths ("zips/..."), in the pack's order; empty while no pack is saved. The
     * pack is looked up in the primary external storage's OBB folder for this app.
     */
    public static List<String> getZipAssetPaths() {
        List<String> paths = new ArrayList<>();
        File pack = new File(Environment.getExternalStorageDirectory(), "Android/obb/sw.superb.instasizeandroid/" + PACK_NAME);
        if (!pack.isFile()) {
            return paths;
        }
        try (ZipFile zip = new ZipFile(pack)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries and anything outside zips/ are skipped. Names are kept as
                // stored, so they can be passed unchanged to loadAssetBitmap.
                if (!entry.isDirectory() && entry.getName().startsWith("zips/")) {
                    paths.add(entry.getName());
                }
            }
        } catch (IOException e) {
            // On a read error, the names gathered before it are still returned.
            Log.e("ViewUtils", "getZipAssetPaths: " + e.getMessage());
        }
        return paths;
    }

    /** Decodes the pack's picture at path, or returns null when the pack or the picture is missing. */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        File pack = new File(context.getObbDir(), PACK_NAME);
        if (!pack.isFile()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(pack)) {
            ZipEntry entry = zip.getEntry(path);
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                // decodeStream returns null when the entry is not a decodable image. The try
                // blocks close both the stream and the zip on every path.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            Log.e("ViewUtils", "loadAssetBitmap: " + e.getMessage());
            return null;
        }
    }
}
