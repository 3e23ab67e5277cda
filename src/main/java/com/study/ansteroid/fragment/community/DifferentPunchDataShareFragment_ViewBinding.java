/*
 * Binds the fragment's view fields to views in the inflated layout by id, checking each view's
 * class, and routes clicks on the add-image view to onViewClicked through a debouncing listener.
 * unbind clears every bound field and that click listener, and it can run only once.
 */
package com.study.ansteroid.fragment.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.ansteroid.R;

public class DifferentPunchDataShareFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    private DifferentPunchDataShareFragment target;

    /**
     * Keeps the add-image view so unbind can remove its click listener.
     */
    private View view2131296694;

    @UiThread
    public DifferentPunchDataShareFragment_ViewBinding(final DifferentPunchDataShareFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the id is absent or
        // the view has a different class.
        target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mIvUserHead'", ImageView.class);
        target.mStvUserName = Utils.findRequiredViewAsType(source, R.id.stv_user_name, "field 'mStvUserName'", TextView.class);
        target.mStvJoinDay = Utils.findRequiredViewAsType(source, R.id.stv_join_day, "field 'mStvJoinDay'", TextView.class);
        target.mStvDate = Utils.findRequiredViewAsType(source, R.id.stv_date, "field 'mStvDate'", TextView.class);
        // The add-image view is fetched once and then cast, because the same view fills the field
        // and also gets the click listener.
        view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'mIvAddImg' and method 'onViewClicked'");
        target.mIvAddImg = Utils.castView(view, R.id.iv_add_img, "field 'mIvAddImg'", ImageView.class);
        view2131296694 = view;
        // The debouncing listener ignores repeated clicks that arrive too close together, so a
        // double tap does not open the picker or delete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mStvStudyTime = Utils.findRequiredViewAsType(source, R.id.stv_study_time, "field 'mStvStudyTime'", TextView.class);
        target.mStvStudyTimeUnit = Utils.findRequiredViewAsType(source, R.id.stv_study_time_unit, "field 'mStvStudyTimeUnit'", TextView.class);
        target.mStvStudyTimeTitle = Utils.findRequiredViewAsType(source, R.id.stv_study_time_title, "field 'mStvStudyTimeTitle'", TextView.class);
        target.mStvCourseNum = Utils.findRequiredViewAsType(source, R.id.stv_course_num, "field 'mStvCourseNum'", TextView.class);
        target.mStvCourseNumUnit = Utils.findRequiredViewAsType(source, R.id.stv_course_num_unit, "field 'mStvCourseNumUnit'", TextView.class);
        target.mStvCourseNumTitle = Utils.findRequiredViewAsType(source, R.id.stv_course_num_title, "field 'mStvCourseNumTitle'", TextView.class);
        target.mStvStudyDay = Utils.findRequiredViewAsType(source, R.id.stv_study_day, "field 'mStvStudyDay'", TextView.class);
        target.mStvStudyDayUnit = Utils.findRequiredViewAsType(source, R.id.stv_study_day_unit, "field 'mStvStudyDayUnit'", TextView.class);
        target.mStvStudyDayTitle = Utils.findRequiredViewAsType(source, R.id.stv_study_day_title, "field 'mStvStudyDayTitle'", TextView.class);
        target.mImageQr = Utils.findRequiredViewAsType(source, R.id.Image_Qr, "field 'mImageQr'", ImageView.class);
        target.mClBg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'mClBg'", ConstraintLayout.class);
        target.mBtnTotalData = Utils.findRequiredViewAsType(source, R.id.btn_total_data, "field 'mBtnTotalData'", RadioButton.class);
        target.mBtnCourseNum = Utils.findRequiredViewAsType(source, R.id.btn_course_num, "field 'mBtnCourseNum'", RadioButton.class);
        target.mBtnTotalDay = Utils.findRequiredViewAsType(source, R.id.btn_total_day, "field 'mBtnTotalDay'", RadioButton.class);
        target.mBtnStudyTime = Utils.findRequiredViewAsType(source, R.id.btn_study_time, "field 'mBtnStudyTime'", RadioButton.class);
        target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRgTab'", RadioGroup.class);
        target.mStvToday = Utils.findRequiredViewAsType(source, R.id.stv_today, "field 'mStvToday'", TextView.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.stvJoinDay1 = Utils.findRequiredViewAsType(source, R.id.stv_join_day1, "field 'stvJoinDay1'", TextView.class);
        target.stvJoinDay2 = Utils.findRequiredViewAsType(source, R.id.stv_join_day2, "field 'stvJoinDay2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DifferentPunchDataShareFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call throws.
        this.target = null;

        target.mIvUserHead = null;
        target.mStvUserName = null;
        target.mStvJoinDay = null;
        target.mStvDate = null;
        target.mIvAddImg = null;
        target.mStvStudyTime = null;
        target.mStvStudyTimeUnit = null;
        target.mStvStudyTimeTitle = null;
        target.mStvCourseNum = null;
        target.mStvCourseNumUnit = null;
        target.mStvCourseNumTitle = null;
        target.mStvStudyDay = null;
        target.mStvStudyDayUnit = null;
        target.mStvStudyDayTitle = null;
        target.mImageQr = null;
        target.mClBg = null;
        target.mBtnTotalData = null;
        target.mBtnCourseNum = null;
        target.mBtnTotalDay = null;
        target.mBtnStudyTime = null;
        target.mRgTab = null;
        target.mStvToday = null;
        target.mIvBg = null;
        target.stvJoinDay1 = null;
        target.stvJoinDay2 = null;

        // Removing the listener drops the anonymous listener that holds target, so the view no
        // longer refers to the fragment.
        view2131296694.setOnClickListener(null);
        view2131296694 = null;
    }
}
