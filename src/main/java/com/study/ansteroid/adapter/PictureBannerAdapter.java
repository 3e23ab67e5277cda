/*
 * Supplies pages for a picture banner. createView inflates a single-image layout and keeps its
 * ImageView, and onBind loads the photo's garpUrl into that view with Glide. Because the holder
 * keeps only one image view, createView must run before onBind, and each holder instance serves
 * one page.
 */
package com.study.ansteroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.study.ansteroid.R;
import com.study.entitylibrary.community.GoodArticleResponse;
import com.study.viewlibrary.viewpager.MZViewHolder;

public class PictureBannerAdapter implements MZViewHolder<GoodArticleResponse.DataBean.PhotoBean> {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        // 返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_single_picture, null);
        // The view is kept in a field so that onBind can load into it later.
        mImageView = (ImageView) view.findViewById(R.id.image_item);
        return view;
    }

    @Override
    public void onBind(Context context, int position, GoodArticleResponse.DataBean.PhotoBean data) {
        RequestOptions options = new RequestOptions();
        // The same square image is shown while loading and when loading fails. centerCrop fills
        // the view and trims whatever overflows.
        options.placeholder(R.mipmap.img_square).error(R.mipmap.img_square).centerCrop();
        Glide.with(context) // 通过 Glide 加载图片
                .load(data.garpUrl)
                .apply(options)
                .into(mImageView);
    }

}
