/*
 * Seeds two stored photos, red then blue, starts home and checks that the grid shows two rows with
 * red in the first.
 */
package sw.superb.instasizeandroid.ui.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import com.makeramen.roundedimageview.RoundedDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sw.superb.instasizeandroid.AppTests;
import sw.superb.instasizeandroid.R;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    @Test
    public void homeStartsAndShowsTheTwoStoredPhotos() {
        AppTests.savedPhotos(Color.RED, Color.BLUE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTests.idle();
        RecyclerView grid = home.findViewById(R.id.rv_edit_photo);
        assertEquals(2, grid.getChildCount());
        ImageView first = grid.getChildAt(0).findViewById(R.id.edit_pic_item);
        // Reads pixel (20, 20), so the seeded pictures must be at least 21 pixels on each side.
        int center = ((RoundedDrawable) first.getDrawable()).getSourceBitmap().getPixel(20, 20);
        assertEquals(true, AppTests.near(Color.RED, center));
    }
}
