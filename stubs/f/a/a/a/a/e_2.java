package f.a.a.a.a;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import f.a.a.a.a.g.d_2;

/**
 * Stand-in for an outside library that isn't served (GPUImage's renderer). GL does not run here, so
 * each frame is drawn on the CPU: the image is fitted into the output size, passed through the
 * filter and written to the surface the current thread's pixel buffer ({@link f_2}) made current.
 */
public class e_2 implements GLSurfaceView.Renderer {
    public d_2 filter;
    /** Flip horizontally (o) and vertically (p). */
    public boolean o, p;
    public f.a.a.a.a.h.a n = f.a.a.a.a.h.a.NORMAL;
    public a q = a.CENTER_CROP;

    /** The image ("texture") as ARGB pixels, or null when there is none. */
    public int[] image;
    public int imageWidth, imageHeight;
    public int outputWidth, outputHeight;
    /** Image pixels per output pixel and where the scaled image starts, set by {@link #b()}. */
    public double scale = 1, offsetX, offsetY;

    public final Queue<Runnable> runOnDraw = new LinkedList<>();

    public e_2(d_2 filter) {
        this.filter = filter;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        filter.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        b();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.poll().run();
            }
        }
        f_2.Surface surface = f_2.Egl.current();
        if (surface == null) {
            return;
        }
        // clear to opaque black, then draw the image over it
        java.util.Arrays.fill(surface.pixels, 0xFF000000);
        if (image == null || !filter.initialized) {
            return;
        }
        int width = Math.min(outputWidth, surface.width);
        int height = Math.min(outputHeight, surface.height);
        int[] frame = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sy = clamp((int) Math.floor((y + 0.5 - offsetY) * scale), imageHeight);
            if (p) {
                sy = imageHeight - 1 - sy;
            }
            for (int x = 0; x < width; x++) {
                int sx = clamp((int) Math.floor((x + 0.5 - offsetX) * scale), imageWidth);
                if (o) {
                    sx = imageWidth - 1 - sx;
                }
                frame[y * width + x] = image[sy * imageWidth + sx];
            }
        }
        filter.draw(frame);
        for (int y = 0; y < height; y++) {
            System.arraycopy(frame, y * width, surface.pixels, y * surface.width, width);
        }
    }

    /** Queues a task to run at the start of the next frame. */
    public void d(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    /** Sets the image on the next frame; recycle frees the bitmap once it is read. */
    public void e(final Bitmap bitmap, final boolean recycle) {
        if (bitmap == null) {
            return;
        }
        d(new Runnable() {
            @Override
            public void run() {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                if (recycle) {
                    bitmap.recycle();
                }
                image = pixels;
                imageWidth = width;
                imageHeight = height;
                b();
            }
        });
    }

    /** Fits the image to the output (centre crop: the larger of the two ratios fills it). */
    public void b() {
        if (imageWidth == 0 || imageHeight == 0 || outputWidth == 0 || outputHeight == 0) {
            return;
        }
        double ratio = Math.max(outputWidth / (double) imageWidth, outputHeight / (double) imageHeight);
        scale = 1 / ratio;
        offsetX = (outputWidth - imageWidth * ratio) / 2;
        offsetY = (outputHeight - imageHeight * ratio) / 2;
    }

    private static int clamp(int value, int size) {
        return value < 0 ? 0 : value >= size ? size - 1 : value;
    }
}
