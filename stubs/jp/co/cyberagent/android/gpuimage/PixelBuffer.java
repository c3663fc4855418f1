package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for an outside library whose GL doesn't run here (GPUImage's offscreen pixel buffer),
 * and neither does EGL, so {@link Egl} is a plain EGL10 whose surfaces are ARGB arrays: the buffer
 * creates one of its size and makes it current on this thread, and the renderer draws into it.
 */
public class PixelBuffer {
    public GLSurfaceView.Renderer renderer;
    public int width, height;
    public Bitmap bitmap;
    public EGL10 egl10;
    public EGLDisplay eglDisplay;
    public EGLConfig eglConfig;
    /** The context: null, as the stand-in EGL makes none. */
    public EGLContext eglContext;
    public EGLSurface eglSurface;
    /** GL10 of the context: there is none without GL, so it stays null. */
    public GL10 gl10;
    /** Name of the thread that owns the context. */
    public String mThreadOwner;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        egl10 = new Egl();
        // EGL10's non-constant fields (EGL_DEFAULT_DISPLAY, EGL_NO_CONTEXT, ...) can't be read here:
        // their set-up needs the platform's native EGL, so null stands for them
        eglDisplay = egl10.eglGetDisplay(null);
        egl10.eglInitialize(eglDisplay, new int[2]);
        EGLConfig[] configs = new EGLConfig[1];
        egl10.eglChooseConfig(eglDisplay, new int[]{EGL10.EGL_NONE}, configs, 1, new int[1]);
        eglConfig = configs[0];
        eglContext = egl10.eglCreateContext(eglDisplay, eglConfig, null, new int[]{EGL10.EGL_NONE});
        eglSurface = egl10.eglCreatePbufferSurface(eglDisplay, eglConfig, new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
        egl10.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        mThreadOwner = Thread.currentThread().getName();
    }

    /** An offscreen surface: its pixels, top row first. */
    public static class Surface extends EGLSurface {
        public final int width, height;
        public final int[] pixels;

        public Surface(int width, int height) {
            this.width = width;
            this.height = height;
            pixels = new int[width * height];
        }
    }

    /** Plain EGL10: one display and context, array surfaces, the current surface kept per thread. */
    public static class Egl implements EGL10 {
        private static final ThreadLocal<Surface> CURRENT = new ThreadLocal<>();
        private static final EGLDisplay DISPLAY = new EGLDisplay() {
        };
        private static final EGLConfig CONFIG = new EGLConfig() {
        };

        /** The surface drawn into on this thread, or null. */
        public static Surface current() {
            return CURRENT.get();
        }

        @Override
        public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
            if (draw instanceof Surface) {
                CURRENT.set((Surface) draw);
            } else {
                CURRENT.remove();
            }
            return true;
        }

        @Override
        public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
            int width = 0, height = 0;
            for (int n = 0; n + 1 < attribList.length; n += 2) {
                if (attribList[n] == EGL_WIDTH) width = attribList[n + 1];
                if (attribList[n] == EGL_HEIGHT) height = attribList[n + 1];
            }
            return new Surface(width, height);
        }

        /** There is no context to make: EGLContext's class set-up needs the platform's native EGL. */
        @Override
        public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribList) {
            return null;
        }

        @Override
        public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int size, int[] numConfig) {
            // Every request gets the one shared config and a count of 1, whatever attributes it
            // lists, where the platform's EGL matches configs against the list.
            if (configs != null && size > 0) configs[0] = CONFIG;
            if (numConfig != null) numConfig[0] = 1;
            return true;
        }

        @Override
        public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] numConfig) {
            return eglChooseConfig(display, null, configs, size, numConfig);
        }

        @Override
        public EGLDisplay eglGetDisplay(Object nativeDisplay) {
            return DISPLAY;
        }

        @Override
        public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
            if (majorMinor != null && majorMinor.length >= 2) {
                majorMinor[0] = 1;
                majorMinor[1] = 0;
            }
            return true;
        }

        @Override
        public EGLSurface eglGetCurrentSurface(int readDraw) {
            // With no current surface this gives null, where the platform's EGL gives
            // EGL_NO_SURFACE, and readDraw is not looked at.
            Surface surface = CURRENT.get();
            return surface;
        }

        @Override
        public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) { return true; }
        @Override
        public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) { return null; }
        @Override
        public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) { return null; }
        @Override
        public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
        @Override
        public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
        @Override
        public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) { return false; }
        /**
         * Always null, where the platform's EGL gives EGL_NO_CONTEXT when nothing is current.
         */
        @Override
        public EGLContext eglGetCurrentContext() { return null; }
        @Override
        public EGLDisplay eglGetCurrentDisplay() { return DISPLAY; }
        @Override
        public int eglGetError() { return EGL_SUCCESS; }
        @Override
        public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return false; }
        @Override
        public String eglQueryString(EGLDisplay display, int name) { return ""; }
        @Override
        public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return false; }
        public boolean eglReleaseThread() {
            CURRENT.remove();
            return true;
        }

        @Override
        public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
        @Override
        public boolean eglTerminate(EGLDisplay display) { return true; }
        @Override
        public boolean eglWaitGL() { return true; }
        @Override
        public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
    }
}
