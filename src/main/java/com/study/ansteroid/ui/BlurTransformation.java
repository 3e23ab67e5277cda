/*
 * Glide bitmap transformation that blurs an image with RenderScript's intrinsic Gaussian blur. The
 * constructor splits a requested radius into a blur radius of at most 25 and a sampling factor.
 * transform shrinks the bitmap by that factor and blurs it, so a wide blur is approximated on a
 * smaller image. The Builder only collects radius and colour and passes them to the three-argument
 * constructor.
 */
package com.study.ansteroid.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * @Description glide图片高斯模糊
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "org.ligboy.glide.BlurTransformation";
    /**
     * 25 is the largest radius ScriptIntrinsicBlur.setRadius accepts, so larger requests are
     * carried by the sampling factor instead.
     */
    public static final float MAX_RADIUS = 25.0f;
    public static final float DEFAULT_RADIUS = MAX_RADIUS;
    private static final float DEFAULT_SAMPLING = 1;

    private Context mContext;
    private float mSampling;
    private float mRadius;
    private int mColor;

    public BlurTransformation(Context context) {
        this(context, DEFAULT_RADIUS);
    }

    public BlurTransformation(Context context, @FloatRange(from = 0.0) float radius) {
        this(context, radius, 0);
    }

    public BlurTransformation(Context context, @FloatRange(from = 0.0) float radius, int color) {
        mSampling = DEFAULT_SAMPLING;
        mContext = context;
        // For example, radius 50 gives sampling 50 / 25 = 2 and a blur radius of 25, while radius
        // 10 keeps sampling 1 and radius 10.
        if (radius > MAX_RADIUS) {
            mSampling = radius / MAX_RADIUS;
            mRadius = MAX_RADIUS;
        } else {
            mRadius = radius;
        }
        mColor = color;
    }

    //bitmap继承BitmapTransformation类，重写transform方法进行处理
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        // The output size depends only on the source and the sampling, not on outWidth or
        // outHeight. With sampling 2, a 400x300 image comes back as 200x150.
        return rsBlur(mContext, toTransform, mRadius, 1 / mSampling);
    }

    public String getId() {
        // The id joins the fixed prefix, the radius and the colour with hyphens.
        return ID + "-" + mRadius + "-" + mColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Bitmap rsBlur(Context context, Bitmap source, float radius, float scale) {
        // Math.round gives the nearest whole pixel size, and scale 1 leaves the size unchanged.
        int width = Math.round(source.getWidth() * scale);
        int height = Math.round(source.getHeight() * scale);

        // Filtering is off, so the downscale picks pixels without smoothing.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, false);

        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createTyped(rs, input.getType());

        // U8_4 means four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setInput(input);
        blur.setRadius(radius);
        blur.forEach(output);
        // copyTo writes the blurred pixels back into the scaled bitmap, and that bitmap is the
        // returned result.
        output.copyTo(bitmap);

        // A RenderScript context is created and destroyed on every call.
        rs.destroy();

        return bitmap;
    }

    public static class Builder {
        private Context mContext;

        private float mRadius;
        private int mColor;

        public Builder(Context context) {
            mRadius = DEFAULT_RADIUS;
            mColor = 0;
            mContext = context;
        }

        public float getRadius() {
            return mRadius;
        }

        public Builder setRadius(float radius) {
            mRadius = radius;
            return this;
        }

        public int getColor() {
            return mColor;
        }

        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        public BlurTransformation build() {
            return new BlurTransformation(mContext, mRadius, mColor);
        }
    }
}
