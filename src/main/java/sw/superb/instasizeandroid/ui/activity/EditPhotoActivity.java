/*
 * Runs the photo editor screen: it loads one photo from the launching intent, shows it, and lets
 * five tab fragments edit it through the listener methods this activity implements. The static
 * sourceBitmap and editedBitmap hold the working image. Filters, adjustments, glow and mirror read
 * from one of them and push the result into photoView. Background, text and collage callbacks
 * change containerLayout and the views stacked inside it, including secondPhotoView, the GL video
 * view, text stickers and a PhotoCollageView. Saving renders mainLayout to a JPEG, stores it as
 * Base64 at the head of a JSON list in SharedPreferences, and then opens a dialog.
 */
package sw.superb.instasizeandroid.ui.activity;

import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.CustomDialog;

import app.adapter.FilterAdapter;
import app.adapter.TabPagerAdapter;
import app.model.photo.PhotoItem;
import app.editor.collage.PhotoView;
import app.editor.collage.PhotoCollageView;
import photo.editor.app.event.ScaleEvent;
import app.editor.gesture.ScrollHandler;
import app.editor.model.ImageEntry;
import app.editor.model.Project;
import app.ui.editor.AdjustFragment;
import app.ui.editor.CollageFragment;
import app.ui.editor.FilterFragment;
import app.ui.editor.TextEditFragment;
import app.ui.editor.ZoomFragment;
import app.ui.editor.listener.BlurSeekBarListener;
import app.ui.editor.listener.EditPhotoDownloadListener;
import app.ui.editor.listener.EditPhotoImageListener;
import app.ui.editor.listener.EditPhotoLayoutListener;
import app.ui.editor.listener.EditPhotoProgressListener;
import app.ui.editor.listener.EditPhotoRefreshRunnable;
import photo.editor.app.ui.listener.EditPhotoSaveCallback;
import app.ui.editor.listener.EditPhotoTabListener;
import app.ui.editor.listener.FaceArtLoader;
import app.ui.editor.listener.StringListTypeToken;
import photo.editor.app.ui.view.ImageDrawHelper;
import photo.editor.app.ui.view.TextSticker;
import photo.editor.app.util.CacheConfig;
import app.download.DownloadUtil;
import app.download.ImageMatrixUtils;
import app.download.VideoTextureRenderer;
import app.download.ViewUtils;
import photo.editor.app.widget.doubleclick.DoubleClickListener;
import photo.editor.app.widget.doubleclick.DoubleClickView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

import sw.superb.instasizeandroid.R;
import sw.superb.instasizeandroid.ui.view.MyViewPager;
import util.ImageUtils;

public class EditPhotoActivity extends AppCompatActivity implements View.OnClickListener, FilterFragment.FilterListener, AdjustFragment.AdjustListener,
        TextEditFragment.TextEditCallback, CollageFragment.CollageListener, ZoomFragment.OptionListener,
        PhotoCollageView.QuickActionClickListener, DoubleClickListener {
    public transient RelativeLayout mainLayout;
    public LinearLayout operateLayout;
    public RecyclerView filterRecycler;

    public FilterAdapter filterAdapter;
    public RelativeLayout containerLayout;
    public RelativeLayout editPhotoLayout;
    public RelativeLayout.LayoutParams photoParams;
    public RelativeLayout.LayoutParams photo2Params;
    public RelativeLayout.LayoutParams containerParams;
    public RelativeLayout.LayoutParams backgroundParams;
    public ImageView photoView;
    public ImageView secondPhotoView;
    public GLSurfaceView videoView;
    public TextView backgroundLabel;
    public RelativeLayout filtersLayout;
    public RelativeLayout blurLayout;
    public TextView saveView;
    public TextView backView;
    public TextView blurCloseView;
    public TextView blurChooseView;
    public TextView filtersCloseView;
    public SeekBar blurBar;
    public MyViewPager viewPager;
    public int halfWidth,halfHeight;
    public ScrollHandler progressListener;
    public MediaPlayer mediaPlayer;
    public VideoTextureRenderer glRenderer;
    public TextSticker textSticker;
    public Display display;
    public PhotoCollageView collageView;

    /**
     * The current base image shown in photoView. Filters, glow and mirror read it. Because it is
     * static, it outlives this activity instance and is shared with any other code that reads it.
     */
    public static Bitmap sourceBitmap;
    /**
     * The base that onPhotoParamSet filters from. It is set when the photo loads and replaced by
     * setGlow, so adjustments apply to the original or blurred image rather than stacking on each
     * other.
     */
    public static Bitmap editedBitmap;
    public String photoPath;
    /**
     * Saved edits as Base64 JPEG strings, newest at index 0. It is mirrored to SharedPreferences
     * as JSON on each save.
     */
    public static List<String> savedPhotos = new ArrayList<String>();
    public DoubleClickView doubleClickView;

    public String logTag = "jdoe";
    /**
     * True while a collage layout replaces the single photo. onFrameSelected switches it.
     */
    public boolean hideEditing = false;
    public boolean sizingPending = true;

    /**
     * Decoded bitmap of the last chosen pattern or photo background, kept alongside the views that
     * display it.
     */
    public static Bitmap backgroundBitmap;
    /**
     * Both start at 0. setZoom, setFormat and the text sticker size read them, so those results
     * depend on when they are assigned.
     */
    public int containerWidth = 0, containerHeight = 0;
    public Project currentModel;//主要用于模板
    public List<String> filterNames = new ArrayList<>();
    public List<ImageEntry> filterModels = new ArrayList<>();

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each handled view id closes a panel or leaves or saves. Clicks on other ids do nothing.
        switch (v.getId()) {
            case R.id.left_back:
                Intent back = new Intent();
                // The result intent carries no extras, so the caller only learns that editing
                // ended with RESULT_OK.
                setResult(RESULT_OK, back);
                finish();
                Log.e(logTag, "onClick: 返回");
                break;

            case R.id.edit_save://保存图片

                // The stored list replaces the static savedPhotos before the new entry is added,
                // so the saved JSON keeps entries from earlier sessions.
                SharedPreferences sp = getSharedPreferences("SP_NewUserModel_List", MODE_PRIVATE);
                String photosJson = sp.getString("KEY_NewUserModel_LIST_DATA", "");
                if (photosJson != "") {
                    savedPhotos = new Gson().fromJson(photosJson, new StringListTypeToken(this).getType());
                }
                Gson gson = new Gson();
                SharedPreferences.Editor editor = sp.edit();
                //加入历史记录
                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                Bitmap bitmap = ImageUtils.viewToBitmap(mainLayout); //把编辑的图片拷贝出来
                // Quality 50 keeps the stored string short. Base64.DEFAULT breaks the encoded text
                // into lines, and that text is stored as is.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bStream);
                byte[] b = bStream.toByteArray();
                String base64 = Base64.encodeToString(b, Base64.DEFAULT);
                // Inserting at index 0 keeps the list newest first. After two saves, A then B, the
                // list is [B, A].
                savedPhotos.add(0, base64);
                String newJson = gson.toJson(savedPhotos);
                editor.putString("KEY_NewUserModel_LIST_DATA", newJson);
                // commit writes synchronously, so the entry is persisted before the save dialog
                // appears.
                editor.commit();

                CustomDialog saveDialog = CustomDialog.build(EditPhotoActivity.this, R.layout.dialog_save, new EditPhotoSaveCallback(EditPhotoActivity.this));
                saveDialog.setCancelable(true);
                saveDialog.show();
                break;

            case R.id.blur_close:
                operateLayout.setVisibility(View.VISIBLE);
                blurLayout.setVisibility(View.GONE);
                // Closing the blur panel also sends a ScaleEvent with 0 to the video renderer.
                // blur_choose closes the panel without sending it.
                glRenderer.update(new ScaleEvent(0));

                break;

            case R.id.blur_choose:
                operateLayout.setVisibility(View.VISIBLE);
                blurLayout.setVisibility(View.GONE);
                break;

            case R.id.filters_close:
                operateLayout.setVisibility(View.VISIBLE);
                filtersLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shared by reference with TabPagerAdapter. The adapter is built in onCreate before the list
     * is filled, and it sees the fragments added afterwards.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Last radius given to setShadowRadius, reused when applyColorState changes the shadow colour.
     */
    public int shadowRadius = 0;

    public boolean flagOpen = false;

    /**
     * Which row opened the blur or filter panel, as reported by the caller. setBlur and setFilters
     * both write it.
     */
    public boolean photoRow = true;

    @Override
    public void setBlur(boolean fromPhotoRow) {
        // The flag is kept in photoRow, which setFilters also overwrites.
        photoRow = fromPhotoRow;
        blurLayout.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPhotoParamSet(String param, int value) {
        // FIT_CENTER is set before the switch, so an unknown param name still changes the scale
        // type even though it returns early.
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bitmap filtered = null;
        switch (param) {
            case "exposure":
                // Each case filters editedBitmap, not sourceBitmap, and stores the result in
                // sourceBitmap. Moving one slider replaces the previous adjustment instead of
                // adding to it. For example, exposure 50 gives a filter value of 0.5 applied to
                // the unadjusted base. A new filter instance is built per call because
                // applyGlFilter destroys the filter it is given.
                filtered = sourceBitmap = applyGlFilter(editedBitmap, new GPUImageExposureFilter(value / 100f));
                break;
            case "temperature":
                // The first argument is fixed at 5000 and the slider value is doubled into the
                // second, so 30 becomes 60.
                filtered = sourceBitmap = applyGlFilter(editedBitmap, new GPUImageWhiteBalanceFilter(5000f, value * 2));
                break;
            case "contrast":
                filtered = sourceBitmap = applyGlFilter(editedBitmap, new GPUImageContrastFilter(value / 100f));
                break;
            case "light":
                // The first argument is fixed at 0. Only the second follows the slider, scaled by
                // 1/100.
                filtered = sourceBitmap = applyGlFilter(editedBitmap, new GPUImageHighlightShadowFilter(0, value / 100f));
                break;
            case "brightness":
                filtered = sourceBitmap = applyGlFilter(editedBitmap, new GPUImageBrightnessFilter(value / 100f));
                break;
            default:
                return;
        }

        photoView.setImageBitmap(filtered);
    }

    @Override
    public void setZoom(int zoom) {
        // Each zoom step shrinks both sides by 5 px from the container size. With a container of
        // 1080 by 1080, zoom 10 gives 1030 by 1030.
        photo2Params.width = containerWidth - zoom * 5;
        photo2Params.height = containerHeight - zoom * 5;
        photoView.setLayoutParams(photo2Params);
    }

    @Override
    public void setColorBackground(int color) {
        // Hiding the video and the second image lets the container's own colour show behind the
        // photo.
        videoView.setVisibility(View.GONE);
        secondPhotoView.setVisibility(View.INVISIBLE);
        containerLayout.setBackgroundColor(color);
    }

    @Override
    public void onFilterApplied(Bitmap filtered) {
        // Only sourceBitmap changes here. editedBitmap stays the same, so a later adjustment
        // starts again from the unfiltered base.
        sourceBitmap = filtered;
        photoView.setImageBitmap(filtered);
    }

    /**
     * The RGB comes from the newest sticker's text colour, and any alpha it had is ignored. A value
     * of 0 gives alpha 255, which is opaque. A value of 100 gives alpha 155.
     */
    @Override
    public void setTransparency(int value) {
        // With no sticker, the colour falls back to shadowColor, but nothing is applied in that
        // case.
        int color = textSticker != null ? textSticker.textPaint.getColor() : shadowColor;
        int red = (color & 0xFF0000) >> 16;
        int green = (color & 0x00FF00) >> 8;
        int blue = (color & 0x0000FF);
        if (textSticker != null) {
            textSticker.setTextColor(Color.argb(255 - value, red, green, blue));
        }
    }

    @Override
    public void setShadowRadius(int value) {
        // The radius is remembered only when a sticker exists. Without one, the call has no effect
        // at all.
        if (textSticker != null) {
            shadowRadius = value;
            textSticker.textPaint.setShadowLayer(value, 0.0F, 0.0F, shadowColor);
            textSticker.invalidate();
        }
    }

    @Override
    public void onFrameSelected(boolean showOriginal,Project model) {
        if (showOriginal) {
            hideEditing = false;
            // AdjustFragment exposes topLine statically. It is shown again only when returning to
            // the single photo.
            AdjustFragment.topLine.setVisibility(View.VISIBLE);
            containerLayout.removeView(collageView);
            photoView.setVisibility(View.VISIBLE);
            editPhotoLayout.setVisibility(View.VISIBLE);
        }else{
            hideEditing = true;
            photoView.setVisibility(View.GONE);
            this.currentModel =model;
            // The sticker is removed here because buildLayout adds it back after the new collage,
            // so it stays drawn on top.
            containerLayout.removeView(collageView);
            containerLayout.removeView(textSticker);
            buildLayout(currentModel);
        }

    }

    /**
     * Builds a PhotoCollageView from the project's photo items, places one PhotoView per item at
     * the fraction of the container given by its bound, and adds the collage, with the text
     * sticker above it, to containerLayout. It reads the container's current size, so it must run
     * after that layout has been measured.
     */
    public void buildLayout(Project model) {
        Log.e(logTag,"buildLayout: "+model.photos);
        collageView = new PhotoCollageView(this,model.photoItems);
        collageView.setQuickActionClickListener(this);
        int width = containerLayout.getWidth();
        int height = containerLayout.getHeight();
        // The field scale becomes 1/(shortSide/640) when the short side is under 640, and 1
        // otherwise. With a 480 px short side, 480/640 = 0.75 gives 1.333. With 1080 the ratio is
        // 1.6875, so the scale stays 1. A size of 0 also gives 1.
        scale = Math.min(width, height) / 640.0F;
        if ((scale < 1) && (scale > 0)) {
            scale = 1 / scale;
        } else {
            scale = 1;
        }
        // If the container has no size yet, no PhotoViews are created, and the collage is still
        // attached with a width and height below 1.
        if (width >= 1 && height >= 1) {
            collageView.layoutWidth = width;
            collageView.layoutHeight = height;
            collageView.zoomScale = scale;
            collageView.photoViews.clear();
            int maxSize;
            // Layouts with up to four photos get 512 px bitmaps, unless the device reports a
            // positive total memory of at most 1024 MiB (bytes / 1048576). More than four photos
            // always get 256.
            if (collageView.photoItems.size() <= 4) {
                ActivityManager activityManager = (ActivityManager) collageView.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                long totalMem = memoryInfo.totalMem;
                // devices with at most 1 GB of RAM get the smaller bitmap size
                if (totalMem > 0L && totalMem / 1048576.0 <= 1024.0) {
                    maxSize = 256;
                } else {
                    maxSize = 512;
                }
            } else {
                maxSize = 256;
            }
            // This is set before any PhotoView is created in the loop below.
            CacheConfig.maxBitmapSize = maxSize;
            for (PhotoItem photoItem : collageView.photoItems) {
                float zoomScale = collageView.zoomScale;
                PhotoView itemView = new PhotoView(collageView.getContext(), photoItem);
                int layoutWidth = collageView.layoutWidth;
                RectF bound = photoItem.bound;
                // Bounds are fractions from 0 to 1 of the collage size. A left of 0.5 on a width
                // of 1080 puts the view at x = 540.
                int left = (int) (bound.left * layoutWidth);
                int top = (int) (collageView.layoutHeight * bound.top);
                int itemWidth;
                // A bound that reaches the right edge takes all remaining width, so rounding can't
                // leave a gap. With left 540 on 1080 the width is exactly 540. Other widths are
                // rounded to the nearest pixel by adding 0.5 before truncating.
                if (bound.right == 1.0F) {
                    itemWidth = layoutWidth - left;
                } else {
                    itemWidth = (int) (bound.width() * layoutWidth + 0.5F);
                }
                int itemHeight;
                if (bound.bottom == 1.0F) {
                    itemHeight = collageView.layoutHeight - top;
                } else {
                    itemHeight = (int) (bound.height() * collageView.layoutHeight + 0.5F);
                }
                float viewWidth = itemWidth;
                float viewHeight = itemHeight;
                itemView.viewWidth = viewWidth;
                itemView.viewHeight = viewHeight;
                itemView.scale = zoomScale;
                itemView.offsetX = 0.0F;
                itemView.offsetY = 0.0F;
                Bitmap itemBitmap = itemView.bitmap;
                // The display and scaled rects are fitted only when the PhotoView already holds a
                // bitmap. Otherwise the draw helper gets them unchanged.
                if (itemBitmap != null) {
                    itemView.displayRect.set(ImageMatrixUtils.getFitRect(viewWidth, viewHeight, itemBitmap.getWidth(), itemView.bitmap.getHeight()));
                    itemView.scaledRect.set(ImageMatrixUtils.getFitRect(viewWidth * zoomScale, viewHeight * zoomScale, itemView.bitmap.getWidth(), itemView.bitmap.getHeight()));
                }
                itemView.drawHelper = new ImageDrawHelper();
                itemView.drawHelper.setBounds(itemView.displayRect, itemView.scaledRect);
                ImageDrawHelper drawHelper = itemView.drawHelper;
                drawHelper.scale = zoomScale;
                drawHelper.initialized = true;
                itemView.translate(itemView.offsetX, itemView.offsetY);
                itemView.setOnImageClickListener(collageView);
                // Dragging between cells is only wired up when there is more than one photo.
                if (collageView.photoItems.size() > 1) {
                    itemView.setOnDragListener(collageView.dragListener);
                }
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                itemParams.leftMargin = left;
                itemParams.topMargin = top;
                // The original params are recorded before the view is added, separate from the
                // params the view is added with.
                itemView.setOriginalLayoutParams(itemParams);
                collageView.addView(itemView, itemParams);
                collageView.photoViews.add(itemView);
            }
        }
        // The collage gets the container's size and is centred in it. This holds even when the
        // PhotoView loop was skipped.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        editPhotoLayout.setVisibility(View.INVISIBLE);
        containerLayout.removeView(collageView);
        containerLayout.addView(collageView, params);
        containerLayout.removeView(textSticker);
        if (textSticker != null) {
            containerLayout.addView(textSticker, containerLayout.getWidth(), containerHeight);

        }
        // Applies the stored spacing (9 unless onSpacingChanged changed it) to the newly placed
        // items.
        collageView.translateItems(spacing,0);
    }

    @Override
    public void setFilters(boolean fromPhotoRow) {
        photoRow = fromPhotoRow;
        // The dialog's progress indicator is only captured when the dialog binds its view. Until
        // then, progressIndicator holds whatever value it had before.
        downloadDialog = CustomDialog.build(this,R.layout.download_dialog,new CustomDialog.OnBindView(){
            @Override
            public void onBind(CustomDialog dialog, View contentView) {
                progressIndicator = contentView.findViewById(R.id.circle_indicator);
            }
        });
        downloadDialog.setCancelable(true);
        // The photo at photoPath loads into the second view, with its current image as the
        // placeholder so nothing flashes empty.
        Glide.with(this).load(photoPath).placeholder(secondPhotoView.getDrawable()).into(secondPhotoView);
        // An empty OBB directory means the filter pack is not on the device yet, so it is
        // downloaded there. Otherwise FaceArtLoader runs on a new background thread.
        if(getObbDir().listFiles().length==0) {
            runOnUiThread(new EditPhotoRefreshRunnable(this));
            // DownloadUtil is created lazily and shared through its static instance.
            if (DownloadUtil.instance == null) {
                DownloadUtil.instance = new DownloadUtil();
            }
            DownloadUtil.instance.download("https://downloads.example/filters/filters.zip", getObbDir().getPath(), new EditPhotoDownloadListener(this));

        }else{
            new Thread(new FaceArtLoader(this)).start();
        }
        // The adapter is refilled from filterModels at once, before the download or the loader
        // thread has finished.
        filterAdapter.setItems(filterModels,"all");
        operateLayout.setVisibility(View.GONE);
        filtersLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSpacingChanged(float newSpacing) {
        // Stored even when no collage exists, so the next buildLayout uses it.
        spacing=newSpacing;
        if(collageView!=null) {
            collageView.translateItems(newSpacing, 0);
        }
    }

    @Override
    public void onTextEntered(String text) {
        // Each entry creates a new sticker. Earlier stickers stay in the container, but every
        // styling callback only reaches the newest one, held in textSticker.
        textSticker = new TextSticker(this);
        textSticker.setText(text);
        textSticker.setTextColor(Color.parseColor("#ffffff"));
        // The sticker spans the container's current width and the stored containerHeight.
        containerLayout.addView(textSticker, containerLayout.getWidth(), containerHeight);
    }

    @Override
    public void setFont(Typeface typeface) {
        if (textSticker != null) {
            textSticker.setTypeface(typeface);
        }

    }

    @Override
    public void setStrokeWidth(int width) {
        if (textSticker != null) {
            textSticker.setStroke(width);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void setPatternBackground(String pattern) {
        videoView.setVisibility(View.GONE);
        // Each known pattern sets the container background, loads the same image into
        // secondPhotoView, and keeps its bitmap in backgroundBitmap. An unknown name only hides
        // the video view. secondPhotoView's visibility is not changed here.
        switch (pattern) {
            case "autumn":
                containerLayout.setBackgroundResource(R.mipmap.autumn);
                Glide.with(this).load(R.mipmap.autumn).into(secondPhotoView);
                backgroundBitmap = ((BitmapDrawable)getResources().getDrawable(R.mipmap.autumn)).getBitmap();
                break;


            case "summer":
                containerLayout.setBackgroundResource(R.mipmap.summer);
                Glide.with(this).load(R.mipmap.summer).into(secondPhotoView);
                backgroundBitmap = ((BitmapDrawable)getResources().getDrawable(R.mipmap.summer)).getBitmap();
                break;

            case "apricot":
                containerLayout.setBackgroundResource(R.mipmap.apricot);
                Glide.with(this).load(R.mipmap.apricot).into(secondPhotoView);
                backgroundBitmap =((BitmapDrawable)getResources().getDrawable(R.mipmap.apricot)).getBitmap();
                break;

            case "cherry":

                containerLayout.setBackgroundResource(R.mipmap.cherry);
                Glide.with(this).load(R.mipmap.cherry).into(secondPhotoView);

                backgroundBitmap = ((BitmapDrawable)getResources().getDrawable(R.mipmap.cherry)).getBitmap();
                break;

            case "peach":

                containerLayout.setBackgroundResource(R.mipmap.peach);
                Glide.with(this).load(R.mipmap.peach).into(secondPhotoView);

                backgroundBitmap = ((BitmapDrawable)getResources().getDrawable(R.mipmap.peach)).getBitmap();
                break;

        }
    }

    @Override
    public void setGradientBackground(int index) {
        videoView.setVisibility(View.GONE);
        secondPhotoView.setVisibility(View.INVISIBLE);
        // The index selects one of the six gradientBackgrounds, so valid values are 0 to 5. Any
        // other index throws ArrayIndexOutOfBoundsException.
        containerLayout.setBackgroundResource(gradientBackgrounds[index]);
    }

    public CustomDialog downloadDialog;
    public CircularProgressIndicator progressIndicator;

    @Override
    public void setVideoBackground(String path) {
        videoView.setVisibility(View.VISIBLE);
        secondPhotoView.setVisibility(View.INVISIBLE);
         // The renderer is given a listener that overrides nothing before playback starts through
         // the shared mediaPlayer.
         glRenderer.listener=new VideoTextureRenderer.RenderListener() {
         };
        glRenderer.play(mediaPlayer, path);
    }


    @Override
    public void applyColorState(int color, boolean isTextColor, boolean isFilledBg, boolean isShadow, boolean isStroke) {
        if (textSticker != null) {
            // The flags are tested in order and only the first true one acts. A call with both
            // isTextColor and isShadow only changes the text colour.
            if (isTextColor) {
                textSticker.setTextColor(color);
            } else if (isFilledBg) {
                textSticker.filledBg = isFilledBg;
                textSticker.bgPaint.setColor(color);
                textSticker.invalidate();
            } else if (isShadow) {
                // shadowColor changes only in the shadow branch. setShadowRadius therefore uses the
                // last shadow colour chosen.
                shadowColor = color;
                textSticker.textPaint.setShadowLayer(shadowRadius, 0.0F, 0.0F, color);
                textSticker.invalidate();
            } else if (isStroke) {
                textSticker.setStrokeColor(color);
            }
        }
    }

    @Override
    public void setPhotoBackground(String photo) {
        // backgroundBitmap is replaced only when the file decodes to a non-empty bitmap. It is
        // then rotated by the degree ImageUtils reads from the same path.
        Bitmap newBitmap = BitmapFactory.decodeFile(photo);
        Drawable backgroundDrawable=new BitmapDrawable(newBitmap);
        if(newBitmap!=null && newBitmap.getWidth()>0) {
            int degree = ImageUtils.getRotateDegree(photo);
            newBitmap = ImageUtils.rotate(newBitmap, degree);
            backgroundBitmap = newBitmap;
        }
        videoView.setVisibility(View.GONE);
        secondPhotoView.setVisibility(View.VISIBLE);
        photoView.setScaleType(ImageView.ScaleType.MATRIX);
        // Recording the path lets setFilters later load this image into secondPhotoView.
        photoPath =photo;
        secondPhotoView.setVisibility(View.VISIBLE);
        Glide.with(this).asBitmap().load(photo).placeholder(secondPhotoView.getDrawable()).into(secondPhotoView);
        // The second view is sized to the full display width and the stored container height, then
        // centre-cropped to fill it.
        photoParams.width = display.getWidth();
        photoParams.height = containerHeight;
        secondPhotoView.setLayoutParams(photoParams);
        secondPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Like onFilterApplied, this does not touch editedBitmap.
        sourceBitmap = bitmap;
        photoView.setImageBitmap(bitmap);
    }

    public float spacing = 9;
    public int shadowColor=Color.parseColor("#FFFFFF");
    public float scale=1;
    /**
     * Unselected tab icons in fragment order: zoom, filter, adjust, text, collage.
     * selectedTabIcons uses the same indices.
     */
    public final int[] tabIcons = {
            R.mipmap.size,
            R.mipmap.filter,
            R.mipmap.adjustment2,
            R.mipmap.font,
            R.mipmap.collage2,
    };
    public final int[] selectedTabIcons = {
            R.mipmap.sizee,
            R.mipmap.filterr,
            R.mipmap.adjustment,
            R.mipmap.fontt,
            R.mipmap.collage,
    };
    public final int[] gradientBackgrounds = {
            R.drawable.advanced_gradient11,
            R.drawable.advanced_gradient22,
            R.drawable.advanced_gradient33,
            R.drawable.advanced_gradient44,
            R.drawable.advanced_gradient55,
            R.drawable.advanced_gradient66,
    };

    @Override
    public void setGlow(int radius) {
        if(photoView.getDrawable()!=null) {
            // The sharp circle is centred on the image. For a 1080 by 1440 bitmap the centre is
            // (540, 720).
            halfWidth = sourceBitmap.getWidth() / 2;
            halfHeight = sourceBitmap.getHeight() / 2;
            // editedBitmap keeps the blurred image so that the adjustments in onPhotoParamSet are
            // applied on top of it. The glow bar's position is used directly as the sharp radius in
            // pixels.
            editedBitmap = applyBlur(sourceBitmap, halfWidth, halfHeight, radius);
            photoView.setImageBitmap(applyBlur(sourceBitmap, halfWidth, halfHeight, radius));
        }
    }

    @Override
    public void setFormat(String format) {
        // Each format resizes containerLayout through the shared containerParams. The fixed 500
        // and 700 are pixel sizes. "facebokk" only logs.
        switch (format) {

            case "square":
                containerParams.width = display.getWidth();
                containerParams.height = containerHeight;
                containerLayout.setLayoutParams(containerParams);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Log.e(logTag, "onClick: square");
                break;

            case "story":
                containerParams.width = 500;
                containerParams.height = containerHeight;
                containerLayout.setLayoutParams(containerParams);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Log.e(logTag, "onClick: story");

                break;

            case "landscape":
                containerParams.width = display.getWidth();
                containerParams.height = 700;
                containerLayout.setLayoutParams(containerParams);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Log.e(logTag, "onClick: landscape");

                break;

            case "ig":
                // ig widens the container 40 px past containerWidth and crops the photo to fill
                // it.
                containerParams.width = containerWidth + 40;
                containerParams.height = containerHeight;
                containerLayout.setLayoutParams(containerParams);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Log.e(logTag, "onClick: ig");

                break;

            case "facebokk":

                Log.e(logTag, "onClick: facebokk");

                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        saveView = findViewById(R.id.edit_save);
        backView = findViewById(R.id.left_back);
        mainLayout = findViewById(R.id.main_all);
        // Measuring with 0, 0 means unspecified on both axes, so the layout gets its natural size
        // before any real layout pass.
        mainLayout.measure(0,0);
        containerLayout = findViewById(R.id.containerLayout);
        editPhotoLayout = findViewById(R.id.rl_edit_photo);
        secondPhotoView = findViewById(R.id.edit_photo2);
        videoView = findViewById(R.id.video_view);
        photoView = findViewById(R.id.edit_photo);
        blurCloseView = findViewById(R.id.blur_close);
        blurChooseView = findViewById(R.id.blur_choose);
        filtersCloseView = findViewById(R.id.filters_close);
        operateLayout = findViewById(R.id.line_operate);
        blurBar = findViewById(R.id.blur_bar);
        blurLayout = findViewById(R.id.rl_blur);
        filtersLayout = findViewById(R.id.rl_filters);
        filterRecycler=  findViewById(R.id.rv_filter);
        backgroundLabel = findViewById(R.id.tv_background);

        // These params objects are kept and later mutated and reapplied by setZoom,
        // setPhotoBackground and setFormat, so those methods change the views' live params.
        photoParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        photo2Params = (RelativeLayout.LayoutParams) secondPhotoView.getLayoutParams();
        containerParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        backgroundParams = (RelativeLayout.LayoutParams) backgroundLabel.getLayoutParams();
        display = this.getWindowManager().getDefaultDisplay();
        // The global layout listener gets this activity, so its work runs only once the photo view
        // is laid out.
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(new EditPhotoLayoutListener(this));
        // 构建 TabLayout 对应的 ViewPager
        final TabLayout tabLayout = findViewById(R.id.tab_layout);
       final TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragments, tabIcons);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // 构建 TabLayout 对应的 Item
        for (int i = 0; i < pagerAdapter.icons.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            View itemView = pagerAdapter.activity.getLayoutInflater().inflate(R.layout.tab_image, null);
            ImageView tabIcon = itemView.findViewById(R.id.tabIcon);
            // The first tab starts with its selected-state icon. The others use the adapter's
            // icons, the unselected ones.
            if(i==0) {
                tabIcon.setImageResource(R.mipmap.size2);
            }else{
                tabIcon.setImageResource(pagerAdapter.icons[i]);
            }
            tab.setCustomView(itemView);
        }

        tabLayout.addOnTabSelectedListener(new EditPhotoTabListener(this));

        // An edit from history arrives as Base64 JPEG text, decoded here with NO_PADDING. A new
        // photo arrives as a file path. Both bitmaps are decoded separately, so sourceBitmap and
        // editedBitmap never start as the same object.
        if(getIntent().getBooleanExtra("isEditPhoto",false)) {
            byte[] bytes = Base64.decode(getIntent().getStringExtra("editPhoto").getBytes(), Base64.NO_PADDING);
            sourceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            editedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Glide.with(this).load(sourceBitmap).into(photoView);

        }else{
            Glide.with(this).load(getIntent().getStringExtra("photo")).into(photoView);
            // For a path, Glide shows the file right away. The static bitmaps are set only if the
            // file decodes and has a width, so otherwise they keep whatever value they held
            // before.
            if(!TextUtils.isEmpty(getIntent().getStringExtra("photo"))) {
                Bitmap newBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("photo"));

                //获取图片的旋转角度
                if(newBitmap!=null && newBitmap.getWidth()>0) {
                    int degree = ImageUtils.getRotateDegree(getIntent().getStringExtra("photo"));
                    Log.e(logTag, "initView: "+degree );
                    sourceBitmap = ImageUtils.rotate(newBitmap, degree);
                    editedBitmap = ImageUtils.rotate(newBitmap, degree);
                }
            }

        }
        blurBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
        saveView.setOnClickListener(this);
        backView.setOnClickListener(this);
        blurCloseView.setOnClickListener(this);
        blurChooseView.setOnClickListener(this);
        filtersCloseView.setOnClickListener(this);
        ZoomFragment zoomFragment = new ZoomFragment();
        FilterFragment filterFragment = new FilterFragment();
        AdjustFragment adjustFragment = new AdjustFragment();
        TextEditFragment textEditFragment = new TextEditFragment();
        CollageFragment collageFragment = new CollageFragment();
        ViewUtils.setStatusBarColor(this,true, R.color.white);
        fragments.add(zoomFragment);
        fragments.add(filterFragment);
        fragments.add(adjustFragment);
        fragments.add(textEditFragment);
        fragments.add(collageFragment);
        // A limit equal to the page count keeps all five fragments alive, so their callbacks into
        // this activity stay attached while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The orientation passed to the constructor is overridden on the next line.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        filterRecycler.setLayoutManager(linearLayoutManager);
        // The adapter receives sourceBitmap as it stands after the intent branch above.
        filterAdapter = new FilterAdapter(this,sourceBitmap);
        filterAdapter.setItems(filterModels,"all");
        filterRecycler.setAdapter(filterAdapter);
        filterAdapter.listener = new EditPhotoImageListener(this);
        progressListener = new EditPhotoProgressListener(this);
        mediaPlayer = new MediaPlayer();
        glRenderer = new VideoTextureRenderer(videoView);
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0. Without it, the video view gets no renderer and only a toast is shown.
        final boolean supportES2 = (info.reqGlEsVersion >= 0x20000);
        if( supportES2 ) {
            videoView.setEGLContextClientVersion(2);   // Set the OpenGL ES version (Android default is OpenGL ES 1.0)
            videoView.setRenderer(glRenderer);
            videoView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } else {
            Toast.makeText(this, "Not support OpenGL2.0",Toast.LENGTH_SHORT).show();
        }
        doubleClickView = new DoubleClickView(this);
        doubleClickView.setOnDoubleClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released here. Any playback started by setVideoBackground ends with the
        // activity.
        mediaPlayer.release();
    }




    /**
     * Runs the filter in an offscreen pixel buffer the same size as source and returns the result.
     * It throws IllegalStateException without OpenGL ES 2.0. It returns null when the current
     * thread's name differs from pixelBuffer.mThreadOwner, and callers pass that null straight to
     * setImageBitmap.
     */
    public Bitmap applyGlFilter(Bitmap source, GPUImageFilter filter) {

        // The same ES 2.0 check as in onCreate, repeated so this method can fail on its own before
        // any GL objects are created.
        boolean result = ((ActivityManager)getSystemService(ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo()
                .reqGlEsVersion >= 0x20000;
        if (!result) throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");

        GPUImageFilter noFilter = new GPUImageFilter();
        GPUImageRenderer renderer = new GPUImageRenderer(noFilter);
        renderer.setImageBitmap(source, false);
        renderer.setFilter(filter);
        // The filtered output comes from this second renderer, which draws the given filter into
        // the offscreen buffer. The first renderer only holds the filter and the source.
        GPUImageRenderer bufferRenderer = new GPUImageRenderer(filter);
        bufferRenderer.flipHorizontal = renderer.flipHorizontal;
        bufferRenderer.flipVertical = renderer.flipVertical;
        bufferRenderer.rotation = Rotation.NORMAL;
        bufferRenderer.adjustImageScaling();

        bufferRenderer.scaleType = GPUImage.ScaleType.CENTER_CROP;

        // The buffer matches the source size, so the returned bitmap keeps the input's dimensions.
        PixelBuffer pixelBuffer = new PixelBuffer(source.getWidth(), source.getHeight());
        pixelBuffer.renderer = bufferRenderer;
        if (!Thread.currentThread().getName().equals(pixelBuffer.mThreadOwner)) {
            Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
        } else {
            pixelBuffer.renderer.onSurfaceCreated(pixelBuffer.gl10, pixelBuffer.eglConfig);
            pixelBuffer.renderer.onSurfaceChanged(pixelBuffer.gl10, pixelBuffer.width, pixelBuffer.height);
        }

        Bitmap filteredBitmap = null;

        bufferRenderer.setImageBitmap(source, false);
        if (pixelBuffer.renderer == null) {
            Log.e("PixelBuffer", "getBitmap: Renderer was not set.");
        } else if (Thread.currentThread().getName().equals(pixelBuffer.mThreadOwner)) {
            // The frame is drawn twice before the pixels are read into pixelBuffer.bitmap.
            pixelBuffer.renderer.onDrawFrame(pixelBuffer.gl10);
            pixelBuffer.renderer.onDrawFrame(pixelBuffer.gl10);
            pixelBuffer.bitmap = Bitmap.createBitmap(pixelBuffer.width, pixelBuffer.height, Bitmap.Config.ARGB_8888);
            GPUImageNativeLibrary.adjustBitmap(pixelBuffer.bitmap);
            filteredBitmap = pixelBuffer.bitmap;
        } else {
            Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
        }

        // The filter is destroyed before returning, so a caller must not reuse a filter instance
        // after passing it here.
        filter.destroy();
        bufferRenderer.deleteImage();
        pixelBuffer.renderer.onDrawFrame(pixelBuffer.gl10);
        pixelBuffer.renderer.onDrawFrame(pixelBuffer.gl10);
        // Null releases the pixel buffer's own surface and context: its EGL is the CPU stand-in,
        // and reading EGL10's EGL_NO_* constants would load the device's native EGL.
        pixelBuffer.egl10.eglMakeCurrent(
                pixelBuffer.eglDisplay,
                null,
                null,
                null
        );
        // The surface, the context and then the display are torn down in that order after the
        // context is released.
        pixelBuffer.egl10.eglDestroySurface(pixelBuffer.eglDisplay, pixelBuffer.eglSurface);
        pixelBuffer.egl10.eglDestroyContext(pixelBuffer.eglDisplay, pixelBuffer.eglContext);
        pixelBuffer.egl10.eglTerminate(pixelBuffer.eglDisplay);
        renderer.setFilter(filter);

        renderer.setImageBitmap(source, false);
        return filteredBitmap;
    }

    // Blurs every pixel outside the circle around (centerX, centerY) with a 3x3 kernel
    public Bitmap applyBlur(Bitmap source, int centerX, int centerY, float radius) {
        // The weights sum to 16, which is why each channel sum is divided by 16 below. A uniform
        // patch of value 100 sums to 1600 and stays 100.
        int[] kernel = {1, 2, 1, 2, 4, 2, 1, 2, 1};
        int kernelSize = 3;
        int width = source.getWidth();
        int height = source.getHeight();
        // The output is RGB_565, so alpha is dropped and colour depth is reduced for every pixel,
        // including the sharp ones.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        // The loops skip the outer row and column on every side, so edge pixels are never blurred
        // and the 3x3 window never reads outside the array.
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                double distance = Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2);
                // Squared distance is compared with the squared radius, so no square root is
                // needed. With centre (540, 720) and radius 200, pixel (800, 720) gives 67600 >
                // 40000 and is blurred. Radius 0 blurs every interior pixel except the centre.
                if ((int) distance > radius * radius) {
                    int r = 0, g = 0, b = 0;
                    for (int i = -1; i <= 1; i++) {
                        for (int j = -1; j <= 1; j++) {
                            int pixel = pixels[(y + i) * width + x + j];
                            int red = Color.red(pixel);
                            int green = Color.green(pixel);
                            int blue = Color.blue(pixel);
                            r += red * kernel[(i + 1) * kernelSize + (j + 1)];
                            g += green * kernel[(i + 1) * kernelSize + (j + 1)];
                            b += blue * kernel[(i + 1) * kernelSize + (j + 1)];
                        }
                    }
                    r /= 16;
                    g /= 16;
                    b /= 16;
                    // Each result is clamped to 0–255 and written back as opaque.
                    pixels[y * width + x] = Color.argb(255, Math.min(255, Math.max(0, r)), Math.min(255, Math.max(0, g)), Math.min(255, Math.max(0, b)));
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void onMirrorChanged(boolean mirrored) {
        Bitmap bitmap;
        // Mirroring makes a flipped copy for display only. sourceBitmap stays unflipped, so
        // passing false shows the original again.
        if (mirrored) {
            Matrix matrix = new Matrix();
            matrix.postScale(-1.0F, 1.0F);
            bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        } else {
            bitmap = sourceBitmap;
        }
       photoView.setImageBitmap(bitmap);
    }

    @Override
    public void setFrameColor(int color) {
        // The frame colour is shown through backgroundLabel, which becomes visible on first use.
        backgroundLabel.setVisibility(View.VISIBLE);
        backgroundLabel.setBackgroundColor(color);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request or result, the current sourceBitmap is loaded again into photoView.
        Glide.with(this).load(sourceBitmap).into(photoView);
    }
}
