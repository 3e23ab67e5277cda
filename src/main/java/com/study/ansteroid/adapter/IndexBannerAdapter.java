/*
 * Supplies one banner page for the MZ view pager. createView builds a single centre-cropped
 * ImageView, and onBind loads the banner image into it with Glide and sets a tap handler that
 * opens the banner URL in LoadHtmlActivity.
 */
package com.study.ansteroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.LoadHtmlActivity;
import com.study.entitylibrary.index.IndexDataResponse;
import com.study.utilslibrary.StringUtil;
import com.study.viewlibrary.viewpager.MZViewHolder;

/**
 * Home banner page: the picture, opening the banner's link when tapped.
 */
public class IndexBannerAdapter implements MZViewHolder<IndexDataResponse.DataBean.BannerBean> {
    /**
     * Holds the view made by createView. onBind writes into it, so createView must run before
     * onBind on the same holder.
     */
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, IndexDataResponse.DataBean.BannerBean data) {
        RequestOptions options = new RequestOptions();
        // The same square image serves as the placeholder while loading and as the fallback when
        // the load fails.
        options.placeholder(R.mipmap.img_square).error(R.mipmap.img_square).centerCrop();
        Glide.with(context).load(data.bimg).apply(options).into(mImageView);
        mImageView.setOnClickListener(v -> {
            // A banner with an empty url still takes the tap but does nothing with it.
            if (!StringUtil.isEmpty(data.url)) {
                context.startActivity(new Intent(context, LoadHtmlActivity.class).putExtra("url", data.url));
            }
        });
    }
}
