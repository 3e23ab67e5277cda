/*
 * Zooms an ImageView by setting the view's own scaleX and scaleY, driven by a ScaleGestureDetector
 * for pinches and a GestureDetector for double taps, and reports confirmed single taps. onTouch
 * feeds both detectors, and every scale change goes through setScale, which keeps the scale
 * between 1 and the maximum.
 */
package com.study.viewlibrary.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Description:给 ImageView 加上双指缩放、双击缩放和单击回调
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private float mMaxScale = 3f;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // Replaces any touch listener the view already had.
        mImageView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    // The position is sent as fractions of the view size: a tap at (540, 960) on a
                    // 1080x1920 view gives 0.5, 0.5.
                    mPhotoTapListener.onPhotoTap(mImageView, e.getX() / mImageView.getWidth(), e.getY() / mImageView.getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: if zoomed in, go back to 1; otherwise go to 2, or to the
                // maximum when it is lower. With a maximum of 1.5, a double tap zooms to 1.5.
                setScale(mImageView.getScaleX() > 1f ? 1f : Math.min(2f, mMaxScale));
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous event, so it multiplies the current
                // scale: 1.5 × 1.1 = 1.65.
                setScale(mImageView.getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
    }

    private void setScale(float scale) {
        // Clamps to the range [1, mMaxScale]: with a maximum of 3, 4.2 becomes 3 and 0.8 becomes
        // 1. If the maximum is below 1, the outer max still gives 1.
        scale = Math.max(1f, Math.min(mMaxScale, scale));
        mImageView.setScaleX(scale);
        mImageView.setScaleY(scale);
    }

    public void setMaximumScale(float maxScale) {
        // Affects only the next scale change; the current scale is not clamped again.
        mMaxScale = maxScale;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * 返回 false，长按等仍由 ImageView 自己处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event; the scale detector is fed first.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return false;
    }

    public interface OnPhotoTapListener {
        /**
         * x、y 为点击位置占控件宽高的比例
         */
        void onPhotoTap(View view, float x, float y);
    }
}
