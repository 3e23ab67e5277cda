/*
 * Shows the images from the ImagePreview singleton in a ViewPager, one zoomable PhotoView per
 * page, with a position indicator and optional close and download buttons. It registers itself in
 * the singleton at creation, so the singleton can change pages while it is open, and unregisters
 * in onDestroy. Page changes and long presses go to the optional OperationViewPage. The download
 * button fetches the current page's original image through Glide and copies it into the configured
 * folder on external storage.
 */
package com.study.viewlibrary.picturebrowsing;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.study.viewlibrary.R;
import com.study.viewlibrary.photoview.PhotoView;
import com.study.viewlibrary.picturebrowsing.bean.ImageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Description:ImagePreview 打开的大图预览页：左右翻页、可缩放、可保存到本地
 */
public class ImagePreviewActivity extends Activity {
    private ImagePreview mPreview;
    private List<ImageInfo> mImageInfoList;
    private ViewPager mViewPager;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_preview);
        // Button visibility and icons are applied only here. The click-close flag, callbacks, load
        // strategy and folder are read again at each use, so changing them while the preview is
        // open takes effect on their next use.
        mPreview = ImagePreview.getInstance();
        mPreview.previewActivity = this;
        mImageInfoList = mPreview.imageInfoList;
        mViewPager = findViewById(R.id.image_preview_pager);
        mIndicator = findViewById(R.id.image_preview_indicator);
        ImageView close = findViewById(R.id.image_preview_close);
        ImageView download = findViewById(R.id.image_preview_download);

        mIndicator.setVisibility(mPreview.isShowIndicator ? View.VISIBLE : View.GONE);
        close.setVisibility(mPreview.isShowCloseButton ? View.VISIBLE : View.GONE);
        // 0 means keep the icon from the layout.
        if (mPreview.closeIconResId != 0) {
            close.setImageResource(mPreview.closeIconResId);
        }
        close.setOnClickListener(v -> finish());
        download.setVisibility(mPreview.isShowDownButton ? View.VISIBLE : View.GONE);
        if (mPreview.downIconResId != 0) {
            download.setImageResource(mPreview.downIconResId);
        }
        // Always saves the original URL of the current page, even when pages show thumbnails.
        download.setOnClickListener(v -> saveImage(mImageInfoList.get(mViewPager.getCurrentItem()).getOriginUrl()));

        mViewPager.setAdapter(new PreviewAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
                if (mPreview.operationViewPage != null) {
                    mPreview.operationViewPage.onPageChanged(position);
                }
            }
        });
        // For index 0 the pager is already on that page and fires no selection event, so the
        // indicator is set by hand on the next line.
        mViewPager.setCurrentItem(mPreview.index);
        showIndicator(mPreview.index);
    }

    private void showIndicator(int position) {
        // Example: position 0 of 5 images shows "1/5".
        mIndicator.setText((position + 1) + "/" + mImageInfoList.size());
    }

    /**
     * Package-private so that ImagePreview.setCurrentItem can move the pager.
     */
    void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    private String getLoadUrl(ImageInfo info) {
        // A thumbnail is used only under AlwaysThumb with a non-empty thumbnail URL; AlwaysOrigin,
        // or an empty thumbnail, loads the original.
        if (mPreview.loadStrategy == ImagePreview.LoadStrategy.AlwaysThumb && !TextUtils.isEmpty(info.getThumbnailUrl())) {
            return info.getThumbnailUrl();
        }
        return info.getOriginUrl();
    }

    /**
     * 原图下载到 外部存储/folderName/ 下
     */
    private void saveImage(String url) {
        // asFile gives a local file for the URL, and Glide.with(this) ties the request to this
        // activity's lifetime.
        Glide.with(this).asFile().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                File dir = new File(Environment.getExternalStorageDirectory(), mPreview.folderName);
                // The name comes from the current time in milliseconds, so each save gets a new
                // file.
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try {
                    // The result of mkdirs is not checked; if the folder is missing, opening the
                    // output stream throws and the failure toast is shown.
                    dir.mkdirs();
                    copy(resource, file);
                    Toast.makeText(ImagePreviewActivity.this, "已保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(ImagePreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Toast.makeText(ImagePreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void copy(File from, File to) throws IOException {
        // try-with-resources closes both streams even when a read or write throws; the copy goes
        // in 8 KB chunks.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points here, so a newer preview that registered in its
        // onCreate before this onDestroy stays registered.
        if (mPreview.previewActivity == this) {
            mPreview.previewActivity = null;
        }
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list gives a pager with no pages.
            return mImageInfoList == null ? 0 : mImageInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its PhotoView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new PhotoView is made for each page the pager builds, and destroyItem removes it
            // when the page leaves the pager's window.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setMaximumScale(mPreview.maxScale);
            photoView.setOnPhotoTapListener((view, x, y) -> {
                // Read at tap time, so the current setting applies.
                if (mPreview.isEnableClickClose) {
                    finish();
                }
            });
            photoView.setOnLongClickListener(v -> {
                if (mPreview.operationViewPage != null) {
                    mPreview.operationViewPage.onPictureLongPressListener(position);
                }
                // Returning true consumes the long press, so no click follows when the finger
                // lifts.
                return true;
            });
            Glide.with(ImagePreviewActivity.this).load(getLoadUrl(mImageInfoList.get(position))).into(photoView);
            // The page fills the pager.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
