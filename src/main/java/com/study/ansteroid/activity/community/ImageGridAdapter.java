/*
 * Binds each UploadImageBean of CreateGoodsActivity's picture grid to a square cell. Every cell
 * except the add placeholder shows a remove button, and a cell with a local path that has not
 * uploaded yet starts its upload.
 */
package com.study.ansteroid.activity.community;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.study.ansteroid.R;
import com.study.entitylibrary.community.UploadImageBean;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.viewlibrary.apdapter.listview.CommonAdapter;
import com.study.viewlibrary.apdapter.listview.ViewHolder;
import com.study.viewlibrary.view.ProcessImageView;

import java.util.List;

class ImageGridAdapter extends CommonAdapter<UploadImageBean> {

    final CreateGoodsActivity activity;

    ImageGridAdapter(CreateGoodsActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity=activity;
    }

    @Override
    protected void convert(ViewHolder holder, UploadImageBean entity, final int position) {
        Object o;
        // Five cells per row after 18dp of margin: on a 1080px screen where 18dp is 54px, cells
        // are (1080 - 54) / 5 = 205px high.
        int cellSize = (SizeUtils.getScreenWidth(activity) - SizeUtils.dp2px(18)) / 5;
        holder.getView(R.id.fl_item).getLayoutParams().height = cellSize;
        // Cells without a path load their drawable resource, which is how the placeholder shows
        // its add icon.
        if (StringUtil.isEmpty(entity.imagePath)) {
            o = entity.resourceId;
        } else {
            o = entity.imagePath;
        }
        Glide.with(activity)
                .load(o)
                .apply(new RequestOptions().centerCrop().error(R.mipmap.img_square))
                .into((ProcessImageView) (holder.getView(R.id.iv_picture)));
        holder.setVisible(R.id.iv_close, !entity.isAddPic);
        holder.setOnClickListener(R.id.iv_close, v -> {
            // Removes the item at the position bound to this cell, then passes the list and the
            // add icon to keepAddPic before redrawing.
            activity.imageList.remove(position);
            UploadImageBean.keepAddPic(activity.imageList, R.mipmap.icon_add_ccc);
            activity.adapter.notifyDataSetChanged();
        });
        entity.drawProgressImageView((ProcessImageView) holder.getView(R.id.iv_picture));
        //开始上传新增的图片
        if (!StringUtil.isEmpty(entity.imagePath) && !entity.isUploadSuccess()) {
            activity.uploadCoursePicture(entity);
        }
    }
}
