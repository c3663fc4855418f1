/*
 * Checks that BannerSize labels itself as width x height, with words for the flexible size, and
 * that equality and hashCode follow width and height in order.
 */
package ads.sizes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerSizeTest {
    @Test
    public void labelsAndComparesByWidthAndHeight() {
        assertEquals("320x50", BannerSize.largeBanner.toString());
        assertEquals("FULLxAUTO", BannerSize.flexibleSize.toString());
        assertEquals(BannerSize.largeBanner, new BannerSize(320, 50));
        assertEquals(BannerSize.largeBanner.hashCode(), new BannerSize(320, 50).hashCode());
        assertNotEquals(BannerSize.largeBanner, BannerSize.mediumRectangle);
        // Swapped dimensions must differ, so equality compares width with width and height with
        // height.
        assertNotEquals(new BannerSize(50, 320), new BannerSize(320, 50));
    }
}
