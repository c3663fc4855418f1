/*
 * Custom view that shows one collage slot's bitmap clipped to a polygon. The constructor picks the
 * bitmap, and the owner sets viewWidth, viewHeight, scale and drawHelper. refresh then computes
 * the centre-crop rects for drawHelper, rebuilds shape and path from photoItem's bound and points,
 * and redraws; translate and setImage both end in refresh. onDraw clips to path and onTouchEvent
 * tests against shape, so drawing and hit-testing use the same polygon.
 */
package app.editor.collage;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.download.ImageMatrixUtils;
import app.model.photo.PhotoItem;
import photo.editor.app.ui.view.ImageDrawHelper;
import photo.editor.app.util.CacheConfig;

/**
 * One photo of a collage, sized to its slot's bound and drawn clipped to the slot's polygon. The
 * polygon (shape, in this view's pixels) is pulled in from the slot's edges by the spacing given
 * to translate, so neighbouring photos stand that far apart. Touches outside the polygon fall
 * through to the views under it; a tap goes to the PhotoViewCallback and a long press starts a
 * drag with this view as the local state.
 */
public class PhotoView extends View {

    public interface PhotoViewCallback {
        void onPhotoClick(PhotoView view);
    }

    public PhotoItem photoItem;
    public Bitmap bitmap;
    /**
     * The owner sets these; they are not measured here. refresh skips the fit step while either is
     * 0, and buildShape scales the normalized points by them.
     */
    public float viewWidth;
    public float viewHeight;
    public float scale = 1.0F;
    /**
     * The offsets last given to translate: x is the spacing between photos, in pixels.
     */
    public float offsetX;
    public float offsetY;
    public RectF displayRect = new RectF();
    public RectF scaledRect = new RectF();
    public ImageDrawHelper drawHelper;
    /**
     * Empty until the first refresh, so until then containsPoint fails and every touch falls
     * through.
     */
    public List<PointF> shape = new ArrayList<>();
    public RelativeLayout.LayoutParams originalLayoutParams;
    public PhotoViewCallback callback;
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PhotoView(Context context, PhotoItem photoItem) {
        super(context);
        this.photoItem = photoItem;
        // A photo with a path (picked, swapped in, or from the picker's intent) is decoded from it;
        // without one (edit mode: every slot gets the editor's bitmap) its bitmap is shown.
        if (photoItem.imagePath != null) {
            bitmap = decodeFile(photoItem.imagePath, CacheConfig.maxBitmapSize);
        } else {
            bitmap = photoItem.bitmap;
        }
        setOnClickListener(v -> {
            if (callback != null) {
                callback.onPhotoClick(this);
            }
        });
        // With no imagePath, the clip text is the string "null". The drop side can take this view
        // from the drag's local state instead.
        setOnLongClickListener(v -> startDragAndDrop(ClipData.newPlainText("path", String.valueOf(photoItem.imagePath)),
                new View.DragShadowBuilder(this), this, 0));
    }

    /**
     * Decodes with the smallest power-of-two sample size that brings both sides down to maxSize.
     */
    public static Bitmap decodeFile(String imagePath, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        // Example: a 4000x3000 image with maxSize 1024 tries 4000, then 2000, then 1000.
        // sampleSize ends at 4, for about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    public PhotoItem getPhotoItem() {
        return photoItem;
    }

    public Bitmap getImage() {
        return bitmap;
    }

    public void setImage(Bitmap image) {
        bitmap = image;
        refresh();
    }

    public void setOnImageClickListener(PhotoViewCallback callback) {
        this.callback = callback;
    }

    public void setOriginalLayoutParams(RelativeLayout.LayoutParams params) {
        originalLayoutParams = params;
    }

    /**
     * Sets the spacing between photos (x), in pixels; y is kept as given: every edge of the
     * slot that touches the collage's border moves in by x, every edge shared with a neighbour by
     * x / 2, so the gaps are x wide everywhere.
     */
    public void translate(float x, float y) {
        offsetX = x;
        offsetY = y;
        refresh();
    }

    /**
     * Fits the bitmap to the view again (centre-crop) and rebuilds the polygon, then redraws.
     */
    public void refresh() {
        if (bitmap != null && viewWidth > 0 && viewHeight > 0) {
            displayRect.set(ImageMatrixUtils.getFitRect(viewWidth, viewHeight, bitmap.getWidth(), bitmap.getHeight()));
            // scaledRect is the same fit for a view scale times larger; for example, scale 2 on a
            // 100x100 view fits the bitmap to 200x200. drawHelper receives both rects.
            scaledRect.set(ImageMatrixUtils.getFitRect(viewWidth * scale, viewHeight * scale, bitmap.getWidth(), bitmap.getHeight()));
            if (drawHelper != null) {
                drawHelper.setBounds(displayRect, scaledRect);
            }
        }
        buildShape();
        invalidate();
    }

    /**
     * The slot's polygon (normalized to its bound; the whole bound when it has none) in this view's
     * pixels, each edge moved inwards by its share of the spacing.
     */
    public void buildShape() {
        List<PointF> points = photoItem.pointList;
        if (points.isEmpty()) {
            points = new ArrayList<>();
            points.add(new PointF(0, 0));
            points.add(new PointF(1, 0));
            points.add(new PointF(1, 1));
            points.add(new PointF(0, 1));
        }
        int n = points.size();
        RectF bound = photoItem.bound;
        // Twice the signed shoelace area. Its sign gives the corner order, so the normal chosen
        // below points inwards either way.
        float area = 0;
        for (int i = 0; i < n; i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % n);
            area += a.x * b.y - b.x * a.y;
        }
        // Each edge as a point and a unit direction, moved along its inward normal.
        float[] px = new float[n], py = new float[n], dx = new float[n], dy = new float[n];
        for (int i = 0; i < n; i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % n);
            // The edge is scaled to pixels before it is normalized, so inset is a pixel distance
            // even when the view is not square.
            float ex = (b.x - a.x) * viewWidth;
            float ey = (b.y - a.y) * viewHeight;
            float length = (float) Math.hypot(ex, ey);
            dx[i] = ex / length;
            dy[i] = ey / length;
            // The edge's ends are mapped into collage fractions; if both share an x or a y of 0 or
            // 1, the edge lies on the collage border. Example with bound (0, 0, 0.5, 1): the top
            // edge gets the full offsetX. The right edge, at x 0.5, gets offsetX / 2, and the
            // neighbour's half makes an offsetX gap.
            float inset = onBorder(bound.left + a.x * bound.width(), bound.left + b.x * bound.width())
                    || onBorder(bound.top + a.y * bound.height(), bound.top + b.y * bound.height()) ? offsetX : offsetX / 2.0F;
            float sign = area > 0 ? 1.0F : -1.0F;
            // (-dy, dx), turned by sign, is the inward normal. For the unit square with y down,
            // area is 2, and the top edge (dx 1, dy 0) moves its start point down by inset.
            px[i] = a.x * viewWidth - dy[i] * inset * sign;
            py[i] = a.y * viewHeight + dx[i] * inset * sign;
        }
        // Each corner is where the moved edges before and after it meet.
        shape = new ArrayList<>();
        path.reset();
        for (int i = 0; i < n; i++) {
            int j = (i + n - 1) % n;
            float cross = dx[j] * dy[i] - dy[j] * dx[i];
            PointF corner = new PointF(px[i], py[i]);
            // Nearly parallel neighbouring edges have no usable crossing, so the moved start point
            // of edge i is kept.
            if (Math.abs(cross) > 1e-6F) {
                // Solves startJ + t * dirJ = startI + s * dirI for t. For the unit square with an
                // inset of 10 on every edge, the corner between the left and top edges becomes
                // (10, 10).
                float t = ((px[i] - px[j]) * dy[i] - (py[i] - py[j]) * dx[i]) / cross;
                corner.set(px[j] + dx[j] * t, py[j] + dy[j] * t);
            }
            // shape was given a new list above rather than being cleared, so a list taken earlier
            // keeps the previous polygon.
            shape.add(corner);
            if (i == 0) {
                path.moveTo(corner.x, corner.y);
            } else {
                path.lineTo(corner.x, corner.y);
            }
        }
        path.close();
    }

    // True when both ends of an edge lie on the same outer side (0 or 1) of the collage.
    private static boolean onBorder(float a, float b) {
        // The 1e-3 tolerance absorbs float rounding in the fractions.
        return (Math.abs(a) < 1e-3F && Math.abs(b) < 1e-3F) || (Math.abs(a - 1) < 1e-3F && Math.abs(b - 1) < 1e-3F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that starts outside the polygon belongs to the photo under this view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !AppUtils.containsPoint(shape, new PointF(event.getX(), event.getY()))) {
            // When ACTION_DOWN is refused, the parent offers the gesture to the next view below.
            // Once a down is accepted, later moves are not tested.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || drawHelper == null || !drawHelper.initialized) {
            return;
        }
        canvas.save();
        canvas.clipPath(path);
        drawHelper.draw(canvas, bitmap, paint);
        canvas.restore();
    }
}
