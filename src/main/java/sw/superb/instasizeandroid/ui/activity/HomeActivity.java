/*
 * Home screen that lists saved photos in a three-column grid and routes its buttons to other
 * screens and dialogs. Saved photos live in SharedPreferences as a JSON array of Base64 strings.
 * getSavedPhotosFromSP decodes them into bitmaps and hands them to SavedPhotoAdapter; it runs once
 * in onCreate and again whenever an activity started for result returns. One onClick handles every
 * button by view id, opening photo selection, the FAQ page, the editor, or the up and delete
 * dialogs.
 */
package sw.superb.instasizeandroid.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.kongzue.dialog.v3.CustomDialog;

import app.adapter.SavedPhotoAdapter;
import app.ui.editor.listener.HomeDialogListener;
import app.ui.editor.listener.HomeTextHolder;
import app.ui.editor.listener.HomeUpDialogListener;
import app.download.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import sw.superb.instasizeandroid.R;

// 首页
public class HomeActivity extends AppCompatActivity implements View.OnClickListener{
    public TextView selectPicButton;
    public TextView shareButton;
    public TextView moreButton;
    public TextView faqButton;
    public LinearLayout cancelHomeLayout;
    public LinearLayout moreHomeLayout;

    public LinearLayout upLayout;
    public LinearLayout deleteLayout;
    public LinearLayout bottomLayout;
    public RecyclerView photoList;
    public List<Boolean> selectedFlags;
    public List<String> base64Photos;
    public List<Bitmap> bitmaps;
    public Bitmap previewBitmap;


    public String logTag = "devuser";
    public SavedPhotoAdapter photoAdapter;


    public String editPhotoBase64;
    public SharedPreferences prefs;  // 图片记录



    public CustomDialog upDialog;
    public CustomDialog deleteDialog;
    /**
     * Rebuilds bitmaps from scratch on each call. An empty stored string, which is the default
     * when the key is absent, means no saved list: the adapter is not updated and base64Photos
     * keeps its previous value. photoAdapter must already exist, because a non-empty list ends
     * with setBitmaps.
     */
    public final void getSavedPhotosFromSP() {
        bitmaps = new ArrayList<>();
        prefs = getSharedPreferences("SP_NewUserModel_List", MODE_PRIVATE);

        String photosJson = prefs.getString("KEY_NewUserModel_LIST_DATA", "");
        if (!photosJson.equals("")) {
            Gson gson = new Gson();
            base64Photos = gson.fromJson(photosJson, new TypeToken<List<String>>() {
            }.getType());

            for (int i = 0; i < base64Photos.size(); i++) {

                byte[] bitmapArray;
                // Decoded with NO_PADDING. BitmapFactory returns null for bytes it can't decode,
                // and that null is still added, so entry i of bitmaps always matches entry i of
                // base64Photos.
                bitmapArray = Base64.decode(base64Photos.get(i).getBytes(), Base64.NO_PADDING);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray,
                        0, bitmapArray.length);
                bitmaps.add(bitmap);

            }

            photoAdapter.setBitmaps(bitmaps);

        }


    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.select_pic:
                Log.e(logTag, "onClick: 选择");
                intent = new Intent(this, SelectPicActivity.class);
                startActivityForResult(intent,1);
                break;
            // Share and more only log here; they have no other effect.
            case R.id.home_share:
                Log.e(logTag, "onClick: 分享");
                break;
            case R.id.home_more:
                Log.e(logTag, "onClick: 更多");
                break;
            case R.id.home_fqa:
                intent = new Intent(this, RedWebviewActivity.class);
                intent.putExtra("title", "FAQ");
                intent.putExtra("url", "https://help.example/faq.html");
                startActivity(intent);
                break;
            // Opens the editor in edit mode. editPhotoBase64 is not assigned in this class, so it
            // is null unless something else sets it.
            case R.id.more_home:
                intent = new Intent(this,  EditPhotoActivity.class);
                intent.putExtra("isEditPhoto",true);
                intent.putExtra("editPhoto", editPhotoBase64);
                startActivity(intent);
                break;
            // Hides the bottom action bar, shows the select button again and re-sends the current
            // bitmaps so the grid redraws.
            case R.id.cancel_home:
                bottomLayout.setVisibility(View.GONE);
                selectPicButton.setVisibility(View.VISIBLE);
                photoAdapter.setBitmaps(bitmaps);
                break;
            // The dialog listener receives this activity, so it can reach public fields here such
            // as photoAdapter and bitmaps.
            case R.id.up:
                // 弹出弹框
                upDialog = CustomDialog.build(HomeActivity.this,
                        R.layout.home_up_dialog, new HomeUpDialogListener(this));
                upDialog.setCancelable(true);
                upDialog.show();


                break;
            case R.id.delete:
                // 删除
                deleteDialog = CustomDialog.build(this, R.layout.home_delete_dialog, new HomeDialogListener(this));
                deleteDialog.setCancelable(true);
                deleteDialog.show();
                break;


        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ViewUtils.setStatusBarColor(this, true,R.color.white); // 设置状态栏颜色

        selectPicButton = findViewById(R.id.select_pic);
        shareButton = findViewById(R.id.home_share);
        moreButton = findViewById(R.id.home_more);
        faqButton = findViewById(R.id.home_fqa);
        cancelHomeLayout = findViewById(R.id.cancel_home);
        moreHomeLayout = findViewById(R.id.more_home);
        bottomLayout = findViewById(R.id.line_bottom);
        LinearLayout lineLayout = findViewById(R.id.line_view);
        TextView tvPicTwo = findViewById(R.id.tv_pic2);
        TextView tvPicThree = findViewById(R.id.tv_pic3);
        TextView title = findViewById(R.id.title);
        upLayout = findViewById(R.id.up);
        deleteLayout = findViewById(R.id.delete);
        photoList = findViewById(R.id.rv_edit_photo);


        Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/Bradley Hand Bold.ttf");//根据路径得到Typeface
        title.setTypeface(typeFace);//设置字体

        // GridLayoutManager extends LinearLayoutManager, so this variable type works. 3 is the
        // column count, and VERTICAL makes the rows scroll downward.
        LinearLayoutManager layoutManager = new GridLayoutManager(this,3);

        layoutManager.setOrientation(RecyclerView.VERTICAL);
        photoList.setLayoutManager(layoutManager);

        // The adapter must be set up before getSavedPhotosFromSP below, which calls setBitmaps on
        // it.
        photoAdapter = new SavedPhotoAdapter(this);
        photoList.setAdapter(photoAdapter);
        // HomeTextHolder is given this activity and the two labels tv_pic2 and tv_pic3.
        photoAdapter.listener = new HomeTextHolder(this, tvPicTwo, tvPicThree);

        getSavedPhotosFromSP();


        selectPicButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        faqButton.setOnClickListener(this);
        cancelHomeLayout.setOnClickListener(this);
        moreHomeLayout.setOnClickListener(this);
        upLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads saved photos for every request and result code, so the grid matches whatever is
        // stored now.
        super.onActivityResult(requestCode, resultCode, data);
        getSavedPhotosFromSP();
    }
}
