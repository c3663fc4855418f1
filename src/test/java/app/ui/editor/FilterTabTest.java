/*
 * Robolectric tests of the editor's filter tab. Each test builds a zip pack whose picture entries
 * are colour lookup tables and either puts it in the OBB folder or serves it from a local
 * MockWebServer. It then opens EditPhotoActivity on a solid PHOTO-coloured picture and polls with
 * await until thumbnails appear, checking labels, label backgrounds and pixel colours. The
 * identity table keeps PHOTO while the inverting table yields INVERTED, so one centre pixel shows
 * which table was applied. Download tests replace DownloadUtil.instance and its private client by
 * reflection, and stopServer undoes this and frees any held request.
 */
package app.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.download.DownloadUtil;
import sw.superb.instasizeandroid.AppTests;
import sw.superb.instasizeandroid.R;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

@RunWith(RobolectricTestRunner.class)
public class FilterTabTest {
    /**
     * INVERTED is PHOTO with its RGB bits flipped (C8→37, 64→9B, 32→CD), which is the colour the
     * inverting table produces for the photo.
     */
    static final int PHOTO = 0xFFC86432, INVERTED = 0xFF379BCD;
    /**
     * Encoded tables cached by invert flag (0 identity, 1 inverting) and shared across tests,
     * because each PNG is a 4096×4096 bitmap and slow to build.
     */
    static final byte[][] tables = new byte[2][];
    /**
     * Blocks the mock server's dispatcher until the test counts it down; each test instance gets a
     * fresh latch.
     */
    final CountDownLatch answer = new CountDownLatch(1);
    MockWebServer server;

    /** A colour table as FaceArt reads it, as PNG: the identity, or one that inverts colours. */
    static byte[] table(int invert) {
        if (tables[invert] != null) return tables[invert];
        int[] cells = new int[4096 * 4096];
        // Every 24-bit colour gets one cell: blue picks a 256×256 block (row b/16, column b%16),
        // green the row inside it and red the column. For example r=1, g=2, b=17 lands at
        // (1*256+2)*4096 + 1*256 + 1 = 1057025.
        for (int b = 0; b < 256; b++) for (int g = 0; g < 256; g++) for (int r = 0; r < 256; r++) {
            int rgb = (r << 16) | (g << 8) | b;
            // Alpha is forced opaque; the inverting table stores ~rgb masked back to 24 bits.
            cells[((b / 16) * 256 + g) * 4096 + (b % 16) * 256 + r] = 0xFF000000 | (invert == 1 ? ~rgb & 0xFFFFFF : rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(cells, 4096, 4096, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return tables[invert] = out.toByteArray();
    }

    /** A pack of size entries: tables where pictures say ("47 sw_k1", "!" = inverting), text files elsewhere. */
    static void pack(OutputStream to, int size, String... pictures) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(to)) {
            for (int i = 0; i < size; i++) {
                // By default an entry is a text file whose content is its own name.
                String name = "zips/notes" + i + ".txt";
                byte[] bytes = name.getBytes();
                for (String picture : pictures) {
                    String[] at = picture.split(" ");
                    // A spec such as "47 sw_k1" is an index and a name, and a leading "!" selects
                    // the inverting table and is stripped from the entry name. So "0 !sw_a1" makes
                    // entry 0 zips/sw_a1.jpg. If two specs share an index, the later one wins.
                    if (Integer.parseInt(at[0]) == i) {
                        name = "zips/" + at[1].replace("!", "") + ".jpg";
                        bytes = table(at[1].startsWith("!") ? 1 : 0);
                    }
                }
                zip.putNextEntry(new ZipEntry(name));
                zip.write(bytes);
            }
        }
    }

    /** Puts the filter pack (see pack) in the OBB folder. */
    public static void packInObb(int size, String... pictures) throws IOException {
        // The try-with-resources in pack closes the zip and, through it, this FileOutputStream.
        pack(new FileOutputStream(new File(AppTests.obbDir(), "main.1.sw.superb.collage.obb")), size, pictures);
    }

    /** Opens the editor on a file of this photo, as the picker does. */
    static EditPhotoActivity editor() throws IOException {
        // setup() runs the activity through create, start and resume; the photo extra is a 40×30
        // JPEG filled with PHOTO.
        return Robolectric.buildActivity(EditPhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class)
                .putExtra("photo", AppTests.jpegFile("photo.jpg", AppTests.picture(40, 30, PHOTO)))
                .putExtra("isEditPhoto", false)).setup().get();
    }

    public static void await(BooleanSupplier condition) {
        // Runs AppTests.idle between checks of condition and fails with "timed out" after 60
        // seconds of wall time. The last idle lets work triggered by the satisfied condition
        // settle.
        for (long end = System.currentTimeMillis() + 60000; !condition.getAsBoolean(); AppTests.idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        AppTests.idle();
    }

    /** The labels the list shows, in order. */
    static String labels(RecyclerView list) {
        StringBuilder labels = new StringBuilder();
        // Only attached children are read, so the result is what the RecyclerView has laid out,
        // not the adapter's full size.
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_item)).getText()).append(' ');
        }
        return labels.toString().trim();
    }

    static int color(Drawable drawable) {
        // Thumbnails may be RoundedDrawable; any other drawable is cast to BitmapDrawable, and the
        // centre pixel is sampled.
        Bitmap bitmap = drawable instanceof RoundedDrawable ? ((RoundedDrawable) drawable).getSourceBitmap()
                : ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int thumbnail(RecyclerView list, int position) {
        return color(((ImageView) list.getChildAt(position).findViewById(R.id.img_item)).getDrawable());
    }

    /** The colour of the label's background as drawn. */
    static int labelColor(RecyclerView list, int position) {
        View label = list.getChildAt(position).findViewById(R.id.tv_item);
        // Draws the label's background alone, without its text, into a bitmap of the label's size
        // and samples pixel (1,1).
        Bitmap shot = Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888);
        label.getBackground().setBounds(0, 0, label.getWidth(), label.getHeight());
        label.getBackground().draw(new Canvas(shot));
        return shot.getPixel(1, 1);
    }

    @After
    public void stopServer() throws IOException {
        // Clears the swapped singleton so later tests don't reuse the mock client. Counting down
        // frees a dispatcher thread still waiting, so shutdown can finish.
        DownloadUtil.instance = null;
        answer.countDown();
        if (server != null) server.shutdown();
    }

    @Test
    public void theTabShowsOneThumbnailPerPackPictureSortedIntoWarmCoolAndMonochrome() throws Exception {
        // Of 48 entries, pictures sit at 0, 1 and 47. The first list shows A1 and C1, and K1 at
        // entry 47 is only counted once the fragment's full list reaches three.
        packInObb(48, "0 !sw_a1", "1 sw_c1", "47 sw_k1");
        EditPhotoActivity editor = editor();
        RecyclerView list = editor.findViewById(R.id.rv_filterAll);
        await(() -> labels(list).equals("A1 C1"));
        assertEquals(Color.parseColor("#F3B042"), labelColor(list, 0));
        // A1 uses the inverting table, so its thumbnail is INVERTED; C1 uses the identity table
        // and keeps PHOTO.
        assertTrue(AppTests.near(INVERTED, thumbnail(list, 0)));
        assertEquals(Color.parseColor("#205652"), labelColor(list, 1));
        assertTrue(AppTests.near(PHOTO, thumbnail(list, 1)));
        await(() -> ((FilterFragment) editor.fragments.get(1)).allFilters.size() == 3);
        int[] tabs = {R.id.warm, R.id.cool, R.id.monochrome, R.id.favorites, R.id.all};
        // Expected labels per tab in the order of tabs: K1 only under cool, C1 under warm,
        // monochrome and favorites, and all three in pack order under all.
        String[] shown = {"A1 C1", "K1", "C1", "C1", "A1 C1 K1"};
        for (int i = 0; i < tabs.length; i++) {
            editor.findViewById(tabs[i]).performClick();
            AppTests.idle();
            assertEquals(shown[i], labels(list));
            for (int tab : tabs) {
                // Only the selected tab's text is white; every other tab is 0xFF979797.
                assertEquals(tab == tabs[i] ? Color.WHITE : 0xFF979797, ((TextView) editor.findViewById(tab)).getCurrentTextColor());
            }
        }
        // The loop ends on the all tab, so position 2 is K1's label.
        assertEquals(Color.parseColor("#1361F0"), labelColor(list, 2));
    }

    @Test
    public void tappingACoolThumbnailAppliesItsOwnTableToThePhoto() throws Exception {
        // W1 uses the identity table and K1 the inverting one, so an inverted photo proves K1's
        // own table was used.
        packInObb(48, "0 sw_w1", "47 !sw_k1");
        EditPhotoActivity editor = editor();
        RecyclerView list = editor.findViewById(R.id.rv_filterAll);
        await(() -> ((FilterFragment) editor.fragments.get(1)).coolFilters.size() == 1);
        editor.findViewById(R.id.cool).performClick();
        await(() -> labels(list).equals("K1"));
        list.getChildAt(0).performClick();
        // Both the shown drawable and the static sourceBitmap at the photo's centre (20,15 of
        // 40×30) must come out inverted.
        assertTrue(AppTests.near(INVERTED, color(editor.photoView.getDrawable())));
        assertTrue(AppTests.near(INVERTED, EditPhotoActivity.sourceBitmap.getPixel(20, 15)));
    }

    /** The next download gets this answer from a local server, once the test lets it go. */
    void downloadGets(MockResponse response) throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Holds every request until the test's countDown, so the progress dialog can be
                // checked while the download is pending.
                answer.await();
                return response;
            }
        });
        DownloadUtil.instance = new DownloadUtil();
        // client is private, so reflection swaps in an OkHttpClient whose interceptor points each
        // request at the mock server.
        Field client = DownloadUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        // Only the encoded path is kept when rebuilding the URL, so host and query of the real
        // request are dropped.
        client.set(DownloadUtil.instance, new OkHttpClient.Builder().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().url(server.url(chain.request().url().encodedPath())).build())).build());
    }

    @Test
    public void withNoPackTheTabDownloadsItShowingProgressThenLoadsTheThumbnails() throws Exception {
        // No pack is written to the OBB folder, so opening the editor must start a download.
        AppTests.obbDir();
        Buffer zip = new Buffer();
        pack(zip.outputStream(), 3, "0 !sw_a1");
        // Body sent 16384 bytes every 20 ms, so the zip arrives in several chunks.
        downloadGets(new MockResponse().setBody(zip).throttleBody(16384, 20, TimeUnit.MILLISECONDS));
        EditPhotoActivity editor = editor();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Releases the held response only after the dialog is confirmed showing.
        answer.countDown();
        RecyclerView list = editor.findViewById(R.id.rv_filterAll);
        await(() -> labels(list).equals("A1"));
        assertFalse(dialog.isShowing());
        // The progress bar is left at 100 after the download completes.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.circle_indicator)).getProgress());
    }

    @Test
    public void aFailedDownloadClosesTheDialogWithAToast() throws Exception {
        AppTests.obbDir();
        // 50000 zero bytes sent 4096 at a time, with the connection dropped mid-body, so the
        // download fails.
        downloadGets(new MockResponse().setBody(new Buffer().write(new byte[50000]))
                .throttleBody(4096, 5, TimeUnit.MILLISECONDS).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        editor();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        answer.countDown();
        await(() -> !dialog.isShowing());
        assertEquals("download fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filtersOfTheReplacedPhotoBackgroundShowOverItAndATapShowsOne() throws Exception {
        packInObb(3, "0 !sw_a1");
        // The device's only image is a 40×30 blue picture.
        AppTests.deviceImages(AppTests.jpegFile("background.jpg", AppTests.picture(40, 30, Color.BLUE)));
        EditPhotoActivity editor = editor();
        editor.findViewById(R.id.photo).performClick();
        editor.findViewById(R.id.tv_replace).performClick();
        RecyclerView pictures = ShadowDialog.getLatestDialog().findViewById(R.id.replace_pic);
        await(() -> pictures.getChildCount() == 1);
        // Picks that image in the replace dialog, making it the photo background.
        pictures.getChildAt(0).findViewById(R.id.pic_item).performClick();
        editor.findViewById(R.id.tv_filters).performClick();
        assertEquals(View.VISIBLE, editor.filtersLayout.getVisibility());
        RecyclerView list = editor.findViewById(R.id.rv_filter);
        await(() -> labels(list).equals("A1"));
        // Inverting blue (0x0000FF) gives 0xFFFF00, yellow, so the thumbnail was made from the
        // background rather than the photo.
        assertTrue(AppTests.near(Color.YELLOW, thumbnail(list, 0)));
        list.getChildAt(0).performClick();
        AppTests.idle();
        // The tapped filter is applied to secondPhotoView, which holds the background.
        assertTrue(AppTests.near(Color.YELLOW, color(editor.secondPhotoView.getDrawable())));
    }
}
