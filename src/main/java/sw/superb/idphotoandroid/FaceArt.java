/*
 * Loads a face model from the app's assets into a native library and runs a native filter over
 * bitmap pixels. The static block loads the idphoto library before any native method can run. The
 * constructor reads face_model.dat into a byte array, passes it to nativeInitializeModel and
 * stores the result in modelLoaded. applyFilter copies a photo and a filter bitmap into int
 * arrays, lets nativeProcessFilter rewrite the photo pixels in place, and builds a new bitmap from
 * them.
 */
package sw.superb.idphotoandroid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FaceArt {


    static {
        System.loadLibrary("idphoto");
    }
    public static FaceArt instance = null;
    public boolean modelLoaded; // 模型是否加载成功
    /**
     * Creates one shared instance on first call; synchronized so two threads calling at once don't
     * both run the model load.
     */
    public static synchronized FaceArt getInstance(Context context) {
        if (instance == null) {
            instance = new FaceArt(context);
        }
        return instance;
    }



    public FaceArt(Context context) {
        byte[] model = null;
        try (InputStream inputStream = new BufferedInputStream(context.getResources().getAssets().open("face_model.dat"))) {
            int length = inputStream.available();
            model = new byte[length];
            Log.d("AssetsUtils","assets file len is " + length);
            inputStream.read(model, 0, length);
        } catch (IOException e) {
            Log.e("AssetsUtils",e.getMessage());
            e.printStackTrace();
        }
        String info = "model is none";
        // If the asset can't be opened, model stays null, the native init is skipped and
        // modelLoaded keeps its default false.
        if (model != null) {
            info = "model length is "+model.length;
            Log.d("FaceArt",info);
            modelLoaded  = nativeInitializeModel(model,model.length);
            info = "load model result = "+modelLoaded;
        }
        Log.d("FaceArt",info);

    }


    public native static boolean nativeInitializeModel(byte[] model, int length);
    public native static void nativeProcessFilter(int[] image, int width, int height, int[] filter);


    // 应用滤镜算法
    public Bitmap applyFilter(Bitmap bitmap, Bitmap filter) {
        int w = bitmap.getWidth(),h = bitmap.getHeight();
        int len = w*h;
        int[] image = new int[len];   // 原图像

        // This is 4096 by 4096 ints, 16,777,216 entries, so the filter bitmap must be at least
        // 4096 pixels on each side or getPixels below throws.
        int[] filterColors = new int[64*64*64*64];   // 滤镜颜色映射

        bitmap.getPixels(image,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());
        filter.getPixels(filterColors,0,64*64,0,0,64*64,64*64);

        // Rewrites image in place. The stride passed to getPixels equals the width, so row y
        // starts at index y*w.
        nativeProcessFilter(image,bitmap.getWidth(),bitmap.getHeight(),filterColors);
        return Bitmap.createBitmap(image,bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
    }

}
