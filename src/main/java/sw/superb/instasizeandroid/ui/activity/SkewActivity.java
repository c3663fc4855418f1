/*
 * Perspective screen: scales the shared source photo from EditPhotoActivity up to cover the
 * display and shows it in a CropImageView locked to a 1:1 crop. It wires the two seek bars and two
 * buttons to listener classes. Each listener gets this activity, so it can reach the public fields
 * skewBitmap, cropImageView and the seek bars.
 */
package sw.superb.instasizeandroid.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;

import app.ui.editor.listener.SkewVerticalSeekBarListener;
import app.ui.editor.listener.SkewHorizontalSeekBarListener;
import app.ui.editor.listener.SkewConfirmListener;
import app.ui.editor.listener.SkewCropListener;

import sw.superb.instasizeandroid.R;

// 水平垂直透视
public class SkewActivity extends AppCompatActivity {
    public SeekBar firstSeekBar;
    public SeekBar secondSeekBar;
    public CropImageView cropImageView;
    public Bitmap skewBitmap;
    public TextView cancelButton;
    public TextView chooseButton;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skew);

        // 设置内容显示
        Bitmap bitmap = EditPhotoActivity.sourceBitmap;
        // 调整图片大小
        WindowManager wm = (WindowManager)getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Uses the same enlargement as the crop screen: a factor above 1 only on an axis where the
        // photo is smaller than the screen, with the larger factor applied to both axes. Example:
        // 540×960 on 1080×1920 gives 2 and 2, so the photo becomes 1080×1920.
        if (bitmap != null) {
            float scaleW = 1, scaleH = 1;
            if (bitmap.getWidth() < width) scaleW = (float)width/bitmap.getWidth();
            if (bitmap.getHeight() < height) scaleH = (float)height/bitmap.getHeight();
            float scale = scaleW;
            if (scaleW < scaleH) scale = scaleH;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(), bitmap.getHeight(),matrix,true);

        }
        // Stored in a field so it stays reachable from the listeners that are given this activity.
        skewBitmap = bitmap;
        cropImageView = findViewById(R.id.CropImageView2);
        cropImageView.setImageBitmap(skewBitmap);
        // With the fixed ratio turned on, setAspectRatio(1,1) keeps the crop box square.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(1,1);
        cancelButton = findViewById(R.id.skew_cancel);
        chooseButton = findViewById(R.id.skew_choose);

        firstSeekBar = findViewById(R.id.firstBar);
        secondSeekBar = findViewById(R.id.secondBar);
        // firstBar goes to the vertical listener and secondBar to the horizontal one.
        firstSeekBar.setOnSeekBarChangeListener(new SkewVerticalSeekBarListener(this));
        secondSeekBar.setOnSeekBarChangeListener(new SkewHorizontalSeekBarListener(this));

        cancelButton.setOnClickListener(new SkewConfirmListener(this));
        chooseButton.setOnClickListener(new SkewCropListener(this));

    }

}
