/*
 * Robolectric tests of the editor's text tab. openTextTab opens EditPhotoActivity from a Home
 * intent carrying a 60×60 blue picture, selects tab 3 and keeps its TextEditFragment. It must run
 * before view, tap, type or swatch, which all read text.rootView. Each action is followed by
 * frame, so posted work and 50 ms of main-looper time pass. Typing creates TextSticker instances
 * on editor.containerLayout, and the tests check how the mode tabs, swatches, font list and seek
 * bars change editor.textSticker, the newest sticker, while earlier ones stay unchanged.
 */
package app.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photo.editor.app.ui.view.TextSticker;
import sw.superb.instasizeandroid.AppTests;
import sw.superb.instasizeandroid.R;
import sw.superb.instasizeandroid.ui.activity.EditPhotoActivity;

/** The editor's Text tab, opened as Home opens the editor (a Base64 JPEG) and tapped to tab 3. */
@RunWith(RobolectricTestRunner.class)
public class TextEditFragmentTest {
    EditPhotoActivity editor;
    TextEditFragment text;

    void openTextTab() throws Exception {
        editor = AppTests.editor(AppTests.homeIntent(AppTests.picture(60, 60, Color.BLUE)));
        // The frames let the pager and its fragments settle before the tab is clicked and before
        // fragments.get(3) is read.
        frame();
        ((TabLayout) editor.findViewById(R.id.tab_layout)).getTabAt(3).view.performClick();
        frame();
        text = (TextEditFragment) editor.fragments.get(3);
    }

    static void frame() {
        AppTests.idle();
        // Moves the paused main looper's clock forward 50 ms so delayed posts run as well as
        // queued ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    View view(int id) {
        return text.rootView.findViewById(id);
    }

    void tap(int id) {
        view(id).performClick();
        frame();
    }

    void type(String words) {
        ((EditText) view(R.id.edit_text)).setText(words);
        // Every tap on ok makes a new sticker from the field's text.
        tap(R.id.ok);
    }

    void swatch(int i) {
        ((RecyclerView) view(R.id.rv_color)).getChildAt(i).findViewById(R.id.font_color_name).performClick();
        frame();
    }

    @Test
    public void okPutsAWhiteStickerWithTheTextOnThePictureEachTime() throws Exception {
        openTextTab();
        assertEquals(3, editor.viewPager.getCurrentItem());
        type("Hello");
        TextSticker first = editor.textSticker;
        assertSame(editor.containerLayout, first.getParent());
        assertEquals("Hello", first.text);
        assertEquals(Color.WHITE, first.textPaint.getColor());
        assertTrue(first.getWidth() > 0 && first.getHeight() > 0);
        // The field is emptied after ok, ready for the next sticker.
        assertEquals("", ((EditText) view(R.id.edit_text)).getText().toString());
        type("World");
        assertNotSame(first, editor.textSticker);
        // The second ok replaces editor.textSticker but leaves the first sticker in the container.
        assertSame(editor.containerLayout, first.getParent());
        assertEquals("World", editor.textSticker.text);
    }

    @Test
    public void aTappedFontSetsTheNewestStickersTypeface() throws Exception {
        openTextTab();
        type("one");
        TextSticker first = editor.textSticker;
        type("two");
        tap(R.id.tv_fonts);
        RecyclerView fonts = (RecyclerView) view(R.id.rv_fonts);
        assertEquals(View.VISIBLE, view(R.id.line_fonts).getVisibility());
        // Eleven fonts are listed; the one at position 2 goes only to the newest sticker.
        assertEquals(11, fonts.getAdapter().getItemCount());
        fonts.getChildAt(2).performClick();
        assertSame(text.fontItems.get(2).typeface, editor.textSticker.textPaint.getTypeface());
        assertNotSame(text.fontItems.get(2).typeface, first.textPaint.getTypeface());
    }

    @Test
    public void theTabsDecideWhatASwatchColours() throws Exception {
        openTextTab();
        type("Hi");
        TextSticker sticker = editor.textSticker;
        tap(R.id.tv_stroke);
        swatch(6);
        // In stroke mode a swatch colours only strokePaint, and the text stays white.
        assertEquals(text.colorPalette[6], sticker.strokePaint.getColor());
        assertEquals(Color.WHITE, sticker.textPaint.getColor());
        tap(R.id.tv_shadow);
        swatch(1);
        assertEquals(text.shadowPalette[1], sticker.textPaint.getShadowLayerColor());
        tap(R.id.tv_fonts);
        // Opening fonts leaves the shadow mode flag set and the other mode flags cleared.
        assertTrue(text.isShadowMode && !text.isColorMode && !text.isStrokeMode && !text.isBackgroundMode);
        tap(R.id.tv_background);
        swatch(2);
        assertTrue(sticker.filledBg);
        assertEquals(text.backgroundPalette[2], sticker.bgPaint.getColor());
        tap(R.id.tv_color);
        swatch(5);
        assertEquals(text.colorPalette[5], sticker.textPaint.getColor());
        // Colour mode changes only the text colour; the stroke and background colours chosen
        // earlier stay.
        assertEquals(text.colorPalette[6], sticker.strokePaint.getColor());
        assertEquals(text.backgroundPalette[2], sticker.bgPaint.getColor());
        // The swatches leave the shared swatch shape white.
        assertEquals(Color.WHITE, ((GradientDrawable) editor.getDrawable(R.drawable.frame_color)).getColor().getDefaultColor());
    }

    @Test
    public void theBarsSetAlphaShadowRadiusAndStrokeWidth() throws Exception {
        openTextTab();
        type("Hi");
        tap(R.id.tv_color);
        ((SeekBar) view(R.id.transparency_bar)).setProgress(100);
        // Progress 100 gives alpha 155, that is 255 − 100.
        assertEquals(155, editor.textSticker.textPaint.getAlpha());
        tap(R.id.tv_shadow);
        ((SeekBar) view(R.id.thickness_bar2)).setProgress(8);
        // The shadow radius and the stroke width both equal the bar's progress.
        assertEquals(8f, editor.textSticker.textPaint.getShadowLayerRadius(), 0f);
        tap(R.id.tv_stroke);
        ((SeekBar) view(R.id.thickness_bar)).setProgress(4);
        assertEquals(4f, editor.textSticker.strokePaint.getStrokeWidth(), 0f);
    }

    /** Transparency changes only the alpha: the text keeps the colour it was given, not the shadow's. */
    @Test
    public void transparencyKeepsTheTextsColour() throws Exception {
        openTextTab();
        type("Hi");
        tap(R.id.tv_shadow);
        swatch(0);
        tap(R.id.tv_color);
        swatch(6);
        ((SeekBar) view(R.id.transparency_bar)).setProgress(55);
        // Progress 55 gives alpha 255 − 55 = 200, with RGB still palette entry 6 (FC4B4B) despite
        // the earlier shadow swatch.
        assertEquals(Color.argb(200, 0xFC, 0x4B, 0x4B), editor.textSticker.textPaint.getColor());
    }

    /** The bars move before any text is entered: nothing is styled, and the editor stays open. */
    @Test
    public void theBarsBeforeAnyTextChangeNothing() throws Exception {
        openTextTab();
        tap(R.id.tv_stroke);
        ((SeekBar) view(R.id.thickness_bar)).setProgress(4);
        tap(R.id.tv_shadow);
        ((SeekBar) view(R.id.thickness_bar2)).setProgress(4);
        // No sticker exists after the bars move, since none was typed.
        assertEquals(null, editor.textSticker);
    }
}
