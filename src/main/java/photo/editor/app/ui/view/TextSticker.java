/*
 * Draws one line of text centred in the view in up to three layers: an optional background box, an
 * optional outline and the filled text. Setters change the paints and call invalidate, so the next
 * onDraw uses the new values. textPaint and strokePaint share size, alignment and typeface, so the
 * outline sits over the same glyphs.
 */
package photo.editor.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

/**
 * A text drawn over the picture, centred: an optional filled background behind it, an optional
 * stroke around its letters, and the text itself (textPaint also carries the shadow).
 */
public class TextSticker extends View {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean filledBg = false;
    public String text = "";

    public TextSticker(Context context) {
        super(context);
        // 40 dp in pixels: on a density 2 screen the text is 80 px.
        float size = 40 * context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(size);
        textPaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setTextSize(size);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Starts at width 0, which onDraw treats as no outline.
        strokePaint.setStrokeWidth(0);
        strokePaint.setColor(Color.BLACK);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** The text's colour, alpha included. */
    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** The stroke's colour. */
    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /** The stroke's width in pixels; 0 draws no stroke. */
    public void setStroke(int width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline so the glyphs' middle sits at the view's middle: ascent -74 and
        // descent 20 give y = height / 2 + 27.
        float y = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        if (filledBg) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // Padding is a quarter of the text size, e.g. 20 px for 80 px text; the box height
            // comes from font metrics, so it does not change with the letters.
            float pad = textPaint.getTextSize() / 4;
            canvas.drawRect(x - bounds.width() / 2f - pad, y + metrics.ascent - pad,
                    x + bounds.width() / 2f + pad, y + metrics.descent + pad, bgPaint);
        }
        if (strokePaint.getStrokeWidth() > 0) {
            // The outline goes first so the filled text covers its inner half.
            canvas.drawText(text, x, y, strokePaint);
        }
        canvas.drawText(text, x, y, textPaint);
    }
}
