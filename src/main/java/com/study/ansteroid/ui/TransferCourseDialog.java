/*
 * A dialog that shows a community's avatar and name with a join prompt. The caller must call
 * setData before showing it, because only setData fills the views and wires the go button. Cancel
 * and outside touches just dismiss.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.entitylibrary.mine.TransferCourseResponse;

/**
 * Tells the user that a course belongs to a community they have not joined, and offers to go
 * there.
 */
public class TransferCourseDialog extends Dialog {
    /**
     * Kept for Glide, which loads the round avatar in setData.
     */
    private final Context context;

    public interface OnGoListener {
        void onGo(int groupId);
    }

    public TransferCourseDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        setContentView(R.layout.dialog_transfer_course);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * data must be non-null. Its groupId is read when go is tapped, not when setData runs. The
     * dialog dismisses before the listener, if any, is called, and each call replaces the previous
     * go handler.
     */
    public void setData(TransferCourseResponse.DataBean data, OnGoListener listener) {
        GlideImageHelper.loadCycleImage(context, data.groupAvater, (ImageView) findViewById(R.id.iv_group_avater));
        ((TextView) findViewById(R.id.tv_group_name)).setText(data.groupName);
        ((TextView) findViewById(R.id.tv_tip)).setText("该课程属于社群「" + data.groupName + "」，加入社群后即可学习");
        findViewById(R.id.tv_go).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onGo(data.groupId);
            }
        });
    }
}
