/*
 * Resolves the launcher activity class from the package's launch intent and builds it through
 * setup. It lets posted work settle through AppTests.idle, then draws the decor view into a bitmap
 * saved as a PNG named after the class. Finally it walks the view tree and prints every visible,
 * non-empty text.
 */
package sw.superb.instasizeandroid;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under its host (Robolectric): starts the manifest's launcher activity, writes a
 * PNG of its window to target/screenshots/ and prints the texts on screen. Run it with the README's
 * start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idles before drawing so that images and data posted back after setup appear in the
        // screenshot.
        AppTests.idle();
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects zero sizes, so this relies on setup having laid out the decor view.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File png = new File("target/screenshots/" + launcher.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false when encoding fails; asserting it stops an empty file from
            // passing unnoticed.
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Started " + launcher.getName() + "; screen: " + png.getAbsolutePath());
        printTexts(decor);
    }

    static void printTexts(View view) {
        // A view that is not VISIBLE (INVISIBLE or GONE) hides its whole subtree, so the walk
        // stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
