package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Stand-in for an outside library whose GL doesn't run here (GPUImage's renderer), so each frame
 * is drawn on the CPU: the image is fitted into the output size, passed through the filter and
 * written to the surface the current thread's pixel buffer ({@link PixelBuffer}) made current.
 */
public class GPUImageRenderer implements GLSurfaceView.Renderer {
    public GPUImageFilter filter;
    public boolean flipHorizontal, flipVertical;
    public Rotation rotation = Rotation.NORMAL;
    public GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;

    /** The image ("texture") as ARGB pixels, or null when there is none. */
    public int[] image;
    public int imageWidth, imageHeight;
    public int outputWidth, outputHeight;
    /** Image pixels per output pixel and where the scaled image starts, set by {@link #adjustImageScaling()}. */
    public double scale = 1, offsetX, offsetY;

    public final Queue<Runnable> runOnDraw = new LinkedList<>();

    public GPUImageRenderer(GPUImageFilter filter) {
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
        adjustImageScaling();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.poll().run();
            }
        }
        PixelBuffer.Surface surface = PixelBuffer.Egl.current();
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
            // Each output pixel copies its nearest image pixel, where the library samples its
            // texture with linear filtering, so edges between image pixels come out harder here.
            int sy = clamp((int) Math.floor((y + 0.5 - offsetY) * scale), imageHeight);
            if (flipVertical) {
                sy = imageHeight - 1 - sy;
            }
            for (int x = 0; x < width; x++) {
                int sx = clamp((int) Math.floor((x + 0.5 - offsetX) * scale), imageWidth);
                if (flipHorizontal) {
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
    public void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    /** Sets the image on the next frame; recycle frees the bitmap once it is read. */
    public void setImageBitmap(final Bitmap bitmap, final boolean recycle) {
        if (bitmap == null) {
            return;
        }
        runOnDraw(new Runnable() {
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
                adjustImageScaling();
            }
        });
    }

    /** Switches to filter on the next frame; the old filter is destroyed and the new one set up. */
    public void setFilter(final GPUImageFilter filter) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GPUImageFilter old = GPUImageRenderer.this.filter;
                GPUImageRenderer.this.filter = filter;
                if (old != null) {
                    old.destroy();
                }
                filter.init();
            }
        });
    }

    /** Drops the image on the next frame, so later frames draw nothing. */
    public void deleteImage() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                image = null;
            }
        });
    }

    /** Fits the image to the output (centre crop: the larger of the two ratios fills it). */
    public void adjustImageScaling() {
        if (imageWidth == 0 || imageHeight == 0 || outputWidth == 0 || outputHeight == 0) {
            return;
        }
        // This always centre-crops, whatever scaleType and rotation hold. The library's renderer
        // also swaps the output sides for quarter turns and letterboxes for CENTER_INSIDE.
        double ratio = Math.max(outputWidth / (double) imageWidth, outputHeight / (double) imageHeight);
        scale = 1 / ratio;
        offsetX = (outputWidth - imageWidth * ratio) / 2;
        offsetY = (outputHeight - imageHeight * ratio) / 2;
    }

    private static int clamp(int value, int size) {
        return value < 0 ? 0 : value >= size ? size - 1 : value;
    }
}
