/*
 * Shows one image full screen, taken either from a Rong chat image message or from a plain URL
 * extra. init works out the URL, then initView loads it with Glide as a bitmap, sizes a second
 * Glide load into the zoomable PhotoView so it fits the screen, and wires gestures. A tap closes
 * the screen. A long press opens a bottom dialog whose single entry downloads the image again and
 * saves it as a PNG.
 */
package com.study.ansteroid.activity.community;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.study.ansteroid.R;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.BitmapUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.MBaseBottomDialog;
import com.study.viewlibrary.photoview.PhotoView;
import com.study.viewlibrary.photoview.PhotoViewAttacher;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能:图片展示
 */
public class PhotoActivity extends MBaseActivity {

    private PhotoView mIvPhoto;

    /**
     * Source address of the image; stays null when a message extra is present but its content is
     * not an ImageMessage.
     */
    private String url;

    private Message message;

    /**
     * Created on the first long press and reused for later ones.
     */
    private MBaseBottomDialog bottomDialog;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_image;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A message extra takes priority; the imageUrl extra is read only when no message was
        // passed.
        message = getIntent().getParcelableExtra("message");
        if (message != null) {
            if (message.getContent() instanceof ImageMessage) {
                ImageMessage content = (ImageMessage) message.getContent();
                url = content.getRemoteUri().toString();
            }
        } else  {
            url=getIntent().getStringExtra("imageUrl");
        }

        initView();
    }

    private void initView() {
        // Kept as a local so the lambdas and anonymous targets below can pass the activity to
        // Glide and the dialog.
        PhotoActivity activity = this;
        mIvPhoto = findViewById(R.id.iv_photo);
        final SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Starts from the full screen size and shrinks one side so the image keeps its
                // aspect ratio. For example, on a 1080x1920 screen a 2160x1000 image is wider
                // only, so height becomes 1080*1000/2160 = 500. An image smaller than the screen
                // on both sides keeps the full screen size and relies on fitCenter.
                double showWith = getResources().getDisplayMetrics().widthPixels;
                double showHeight = getResources().getDisplayMetrics().heightPixels;
                if (resource.getWidth() > showWith && resource.getHeight() < showHeight) {
                    showHeight = showWith * resource.getHeight() / resource.getWidth();
                } else if (resource.getHeight() > showHeight && resource.getWidth() < showWith) {
                    showWith = showHeight * resource.getWidth() / resource.getHeight();
                } else if (resource.getHeight() > showHeight && resource.getWidth() > showWith) {
                    // Both sides overflow, so the side that overflows more decides. For example,
                    // 2000x4000 gives a ratio of 0.5, which is below 1080/1920 = 0.5625, so width
                    // becomes 1920*2000/4000 = 960 and height stays 1920.
                    double scaleW = (double) resource.getWidth() / resource.getHeight();
                    double scaleMax = showWith / showHeight;
                    if (scaleW < scaleMax) {
                        showWith = showHeight * resource.getWidth() / resource.getHeight();
                    } else if ((double) resource.getWidth() / resource.getHeight() > scaleMax) {
                        showHeight = showWith * resource.getHeight() / resource.getWidth();
                    }
                }
                RequestOptions options = new RequestOptions();
                options.override((int) showWith, (int) showHeight);
                options.fitCenter();
                options.placeholder(R.mipmap.img_banner).error(R.mipmap.img_square);
                // Loads the already decoded bitmap again with the computed override, so the view
                // gets a scaled copy rather than the raw download.
                Glide.with(PhotoActivity.this).load(resource).apply(options).into(mIvPhoto);
            }
        };
        // The URL is loaded into the sizing target first; the view is filled only from that
        // target's callback.
        Glide.with(this).asBitmap().load(url).into(target);
        mIvPhoto.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
        // Returning true consumes the long press, so no click handling follows it.
        mIvPhoto.setOnLongClickListener(view -> {
            if (bottomDialog==null){
                bottomDialog = new MBaseBottomDialog(activity);
                bottomDialog.addItemView("保存到本地相册");
                bottomDialog.setOnMBaseBottomDialogItemOnClick((parent, itemView, position, id, item) -> {
                    // Position 0 is the only entry added to the dialog, the save action.
                    if (position==0){
                        RequestOptions options = new RequestOptions();
                        // Fetches the bitmap from the URL again instead of reading it from the
                        // view, so the full downloaded image is saved rather than the scaled
                        // display copy.
                        Glide.with(activity)
                                .asBitmap()
                                .load(url)
                                .apply(options)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        if (resource != null) {
                                            Date date = new Date();
                                            // Names the file from the current time down to the
                                            // second; two saves within the same second get the
                                            // same name.
                                            SimpleDateFormat format = new SimpleDateFormat("yyMMdd_HHmmss");
                                            String fileName = format.format(date)+".png";
                                            boolean saveResult = BitmapUtil.saveBitmapToFile(resource, AppTools.buildFileName(fileName), fileName, activity);
                                            if (saveResult){
                                                ToastUtils.showShortSafe("保存成功");
                                            } else {
                                                ToastUtils.showShortSafe("保存失败");
                                            }
                                        }
                                    }
                                });
                    }
                });
            }
            bottomDialog.show();
            return true;
        });
    }
}
