/*
 * Shows a bottom dialog that lists gifts horizontally and passes the chosen gift's id to a
 * GivingCallBack. init inflates the layout, creates a CommonAdapter over the datas list and wires
 * the send button; the list constructor then copies the caller's items into datas and refreshes.
 * Selection is single-choice: tapping an unselected item clears isSelect on every item, marks the
 * tapped one and stores its giftId, which the send button reads. Sending with no gift chosen shows
 * a toast; with a gift chosen, the dialog sends the callback and closes only when a callback has
 * been set.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.study.ansteroid.R;
import com.study.entitylibrary.course.GiftListResponse;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：课程送礼物dialog
 */

public class ReadCourseGiftDialog extends Dialog {

    private GivingCallBack callBack;
    /**
     * The adapter holds this same list, so changing it and then calling notifyDataSetChanged
     * refreshes the view. Field initializers run after super returns and before init, so this list
     * already exists when init builds the adapter.
     */
    List<GiftListResponse.DataBean> datas = new ArrayList<>();
    CommonAdapter<GiftListResponse.DataBean> adapter;
    private TextView mTvGiving;
    /**
     * Stays null until an item is tapped and is not cleared on dismiss. The isSelect flags live on
     * the caller's beans, because addAll copies references.
     */
    String giftId;

    public ReadCourseGiftDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected ReadCourseGiftDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public ReadCourseGiftDialog(@NonNull Context context, List<GiftListResponse.DataBean> list) {
        this(context, R.style.mbasebottomdialog_style);
        // list must be non-null, or addAll throws. init has already assigned adapter through
        // this(...), so the refresh always runs here.
        datas.addAll(list);
        if (adapter!=null)
        adapter.notifyDataSetChanged();
    }

    public void setGivingCallBack(GivingCallBack callBack) {
        this.callBack = callBack;
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_bottom_giving_gift);
        mTvGiving = (TextView) findViewById(R.id.tv_giving);
        RecyclerView giftList = (RecyclerView) findViewById(R.id.gift_list);
        giftList.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
        adapter = new CommonAdapter<GiftListResponse.DataBean>(context, R.layout.item_gift, datas) {

            @Override
            protected void convert(ViewHolder holder, GiftListResponse.DataBean bean, int position) {
                // Each cell shows the price, a highlighted state taken from isSelect, and the
                // image loaded by Glide. Glide shows img_square while the image loads and img_xq1
                // if the load fails.
                holder.setText(R.id.tv_giving_num, bean.price);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.img_square)
                        .error(R.mipmap.img_xq1).centerCrop();
                // The container's selected state drives the highlight, so a refresh after the
                // flags change redraws every cell correctly.
                holder.getView(R.id.ll_gift).setSelected(bean.isSelect);
                Glide.with(context).load(bean.giftImg).apply(options).into((ImageView) holder.getView(R.id.iv_gift_image));
                holder.setOnClickListener(R.id.ll_gift, v -> {
                    // Tapping the already-selected item does nothing, so there is no way to
                    // deselect. Example: if A is selected and B is tapped, both flags are cleared,
                    // B is set, giftId becomes B's id and the whole list redraws.
                    if (!bean.isSelect) {
                        for (GiftListResponse.DataBean dataBean : datas) {
                            dataBean.isSelect = false;
                        }
                        // isSelect is known to be false inside this branch, so the flip always
                        // sets it to true.
                        bean.isSelect = !bean.isSelect;
                        giftId = bean.giftId;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        giftList.setAdapter(adapter);
        mTvGiving.setOnClickListener(v -> {
            // Only a non-empty giftId counts as a choice; otherwise the toast asks the user to
            // pick a gift.
            if (!StringUtil.isEmpty(giftId)) {
                // If no callback is set, pressing send with a gift chosen does nothing, and the
                // dialog stays open.
                if (callBack != null) {
                    callBack.callBack(giftId);
                    dismiss();
                }
            } else
                ToastUtils.showShortSafe("请选择要赠送的礼物");

        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//靠底部显示
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;
        p.y = 0;
        //设置窗口高度为包裹内容
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The dialog spans the full width at the bottom and wraps its height, and a tap outside it
        // closes it.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(p);
        setCanceledOnTouchOutside(true);//点击外部取消
    }

    public interface GivingCallBack {
        void callBack(String giftId);
    }
}
