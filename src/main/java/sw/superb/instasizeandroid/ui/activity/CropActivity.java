/*
 * Crop screen: shows the shared source photo from EditPhotoActivity in a CropImageView, scaled up
 * so it covers the display, with a horizontal list of crop-ratio icons. The ratio list gets
 * ratioIcons and one selection flag per icon, and a RatioListener holding this activity is handed
 * to the adapter for ratio clicks. Confirming writes the cropped image back into both static
 * bitmaps of EditPhotoActivity. Both buttons finish with RESULT_OK and an empty intent.
 */
package sw.superb.instasizeandroid.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.CropImageView;

import app.adapter.CropRatioAdapter;

import sw.superb.instasizeandroid.R;

// CropActivity：裁剪页
public class CropActivity extends AppCompatActivity {
    public CropImageView cropImageView;
    public TextView cancelButton;  // 裁剪取消
    public TextView chooseButton;  // 裁剪完成

    // 对应裁剪比例图标资源ID
    public final int[] ratioIcons = {
        R.mipmap.free2, // 自由
            R.mipmap.c1_1,  // 1:1
            R.mipmap.c3_4_s,   // 3:4


            R.mipmap.c4_3,    // 4:3


            R.mipmap.c16_9,     // 16:9

    };

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = findViewById(R.id.CropImageView);
        cancelButton = findViewById(R.id.cancel);
        chooseButton = findViewById(R.id.choose);
        SeekBar firstSeekBar = findViewById(R.id.firstBar);
        SeekBar secondSeekBar = findViewById(R.id.secondBar);


        Bitmap bitmap = EditPhotoActivity.sourceBitmap;
        // 调整图片大小
        WindowManager wm = (WindowManager)getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Scaling only enlarges. Each axis gets a factor above 1 only when the photo is smaller
        // than the screen on that axis, and the larger factor is applied to both axes so the
        // aspect ratio holds. Example: a 720×2400 photo on a 1080×1920 screen gives scaleW 1.5 and
        // scaleH 1, so it becomes 1080×3600.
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
        // A null source photo skips scaling and is passed to the view as is.
        cropImageView.setImageBitmap(bitmap);

        // 裁剪比例栏
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cropImageView.getLayoutParams();
        RecyclerView rv = findViewById(R.id.rv_crop);
        // The VERTICAL given here is replaced on the next line, so the ratio list scrolls
        // horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        CropRatioAdapter adapter = new CropRatioAdapter(this);
        rv.setAdapter(adapter);
        adapter.ratioIcons = ratioIcons;
        // Adds one false flag per icon, so selectedFlags lines up index for index with ratioIcons
        // and nothing starts selected.
        for(int i = 0;i< adapter.ratioIcons.length;i++) {
            adapter.selectedFlags.add(false);
        }
        adapter.notifyDataSetChanged();
        adapter.listener = new RatioListener(this);


        // 点击取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                //设置返回数据
                CropActivity.this.setResult(RESULT_OK, intent);
                //关闭Activity
                finish();
            }
        });

        // 点击确定按钮
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传递bitmap
                EditPhotoActivity.editedBitmap = EditPhotoActivity.sourceBitmap = cropImageView.getCroppedImage();

                Intent intent = new Intent();
                //设置返回数据
                CropActivity.this.setResult(RESULT_OK, intent);
                //关闭Activity
                finish();
            }
        });
    }

    /** The ratio list's listener: CropRatioClickListener reads the crop screen from activity. */
    public static class RatioListener implements CropRatioAdapter.CropListener {
        public final CropActivity activity;

        /**
         * Keeps a reference to the crop screen for the adapter's ratio callbacks.
         */
        public RatioListener(CropActivity activity) {
            this.activity = activity;
        }
    }
}
