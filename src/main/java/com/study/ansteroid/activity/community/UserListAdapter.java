/*
 * Shows each searched member of CreatePromoCodeActivity with a round avatar, the nickname and a
 * checkbox bound to isSelect.
 */
package com.study.ansteroid.activity.community;

import android.content.Context;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.entitylibrary.community.User;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.List;

class UserListAdapter extends CommonAdapter<User.DataBean> {

    final CreatePromoCodeActivity activity;

    UserListAdapter(CreatePromoCodeActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity=activity;
    }

    @Override
    protected void convert(ViewHolder holder, User.DataBean entity, final int position) {
        GlideImageHelper.loadCycleImage(activity, entity.memberAvater,
                (ImageView) holder.getView(R.id.user_icon));
        holder.setText(R.id.user_nickname, entity.memberNickname);
        holder.setChecked(R.id.cb_choose, entity.isSelect);
        // Tapping anywhere on the row flips isSelect and redraws only that row; the send button
        // later reads these flags.
        holder.getConvertView().setOnClickListener((v) -> {
            entity.isSelect = !entity.isSelect;
            activity.adapter.notifyItemChanged(position);
        });

    }
}
