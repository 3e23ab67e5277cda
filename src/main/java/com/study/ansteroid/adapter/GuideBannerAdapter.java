/*
 * Builds one center-cropped ImageView per guide page and loads the page's img into it with Glide.
 * The img_banner picture shows while loading and on failure.
 */
package com.study.ansteroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.study.ansteroid.R;
import com.study.entitylibrary.login.GuideResponse;
import com.study.viewlibrary.viewpager.MZViewHolder;

/**
 * Guide page showing one full-screen picture.
 */
public class GuideBannerAdapter implements MZViewHolder<GuideResponse.DataBean> {
    /**
     * Set by createView and filled by onBind, so each holder instance serves a single page view.
     */
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, GuideResponse.DataBean data) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.img_banner).error(R.mipmap.img_banner).centerCrop();
        Glide.with(context).load(data.img).apply(options).into(mImageView);
    }
}
