/*
 * Connects CommunitySettingActivity's fields to views in its layout by id, and sends taps on the
 * start-time and end-time text views to the activity's onViewClicked. The constructor looks up
 * every view and stores each one on the target. unbind reverses this by nulling those fields and
 * detaching the two click listeners. unbind can run only once per instance.
 */
package com.study.ansteroid.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.ansteroid.R;

public class CommunitySettingActivity_ViewBinding implements Unbinder {
    private CommunitySettingActivity target;

    /**
     * These two views are kept only so that unbind can remove the click listeners it set.
     */
    private View view6ab, view35b;

    @UiThread
    public CommunitySettingActivity_ViewBinding(CommunitySettingActivity target) {
        // The window's decor view is the search root, so the activity's content must already be
        // set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunitySettingActivity_ViewBinding(final CommunitySettingActivity target, View source) {
        this.target = target;


        // ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is missing
        // or the view has the wrong type. The quoted description is used in that error message.
        target.mRbClose = Utils.findRequiredViewAsType(source, R.id.rb_close, "field 'mRbClose'", RadioButton.class);
        target.mRbDiscount = Utils.findRequiredViewAsType(source, R.id.rb_discount, "field 'mRbDiscount'", RadioButton.class);
        target.mRgMarketingType = Utils.findRequiredViewAsType(source, R.id.rg_marketing_type, "field 'mRgMarketingType'", RadioGroup.class);
        target.mEtDiscountPrice = Utils.findRequiredViewAsType(source, R.id.et_discount_price, "field 'mEtDiscountPrice'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_act_start_time, "field 'mTvActStartTime' and method 'onViewClicked'");
        target.mTvActStartTime = Utils.castView(view, R.id.tv_act_start_time, "field 'mTvActStartTime'", TextView.class);
        view6ab = view;
        // DebouncingOnClickListener suppresses rapid repeat taps before calling doClick. Both time
        // views forward to the same onViewClicked, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.tv_act_end_time, "field 'mTvActEndTime' and method 'onViewClicked'");
        target.mTvActEndTime = Utils.castView(view1, R.id.tv_act_end_time, "field 'mTvActEndTime'", TextView.class);
        view35b = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mClMarketing = Utils.findRequiredViewAsType(source, R.id.cl_marketing, "field 'mClMarketing'", ConstraintLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTvDiscountPrice'", TextView.class);
        target.mTvAssembleNumber = Utils.findRequiredViewAsType(source, R.id.tv_assemble_number, "field 'mTvAssembleNumber'", TextView.class);
        target.mEtAssembleNumber = Utils.findRequiredViewAsType(source, R.id.et_assemble_number, "field 'mEtAssembleNumber'", EditText.class);
        // mVLine is bound as a plain View, with no cast.
        target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
        target.mRbAssemble = Utils.findRequiredViewAsType(source, R.id.rb_assemble, "field 'mRbAssemble'", RadioButton.class);
        target.mRlMarketing = Utils.findRequiredViewAsType(source, R.id.rl_marketing, "field 'mRlMarketing'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CommunitySettingActivity target = this.target;
        // A second call to unbind throws here, because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRbClose = null;
        target.mRbDiscount = null;
        target.mRgMarketingType = null;
        target.mEtDiscountPrice = null;
        target.mTvActStartTime = null;
        target.mTvActEndTime = null;
        target.mClMarketing = null;
        target.mTvTip = null;
        target.mTvDiscountPrice = null;
        target.mTvAssembleNumber = null;
        target.mEtAssembleNumber = null;
        target.mVLine = null;
        target.mRbAssemble = null;
        target.mRlMarketing = null;

        // The anonymous listeners capture the activity, so removing them keeps these views from
        // holding it after unbinding.
        view6ab.setOnClickListener(null);
        view6ab = null;
        view35b.setOnClickListener(null);
        view35b = null;
    }
}
