/*
 * An ImageView that hands its touches to a PhotoViewAttacher for pinch and double-tap zoom and for
 * single taps. The two setters pass through to the attacher.
 */
package com.study.viewlibrary.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Description:可缩放的图片，手势由 PhotoViewAttacher 处理
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 可点击才能收到完整的触摸序列
        setClickable(true);
        // The attacher sets itself as this view's touch listener, so a later setOnTouchListener
        // here would replace it and turn off zooming.
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    public void setMaximumScale(float maxScale) {
        mAttacher.setMaximumScale(maxScale);
    }
}
