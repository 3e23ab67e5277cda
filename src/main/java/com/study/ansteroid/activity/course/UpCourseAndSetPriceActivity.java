/*
 * Lists a course for sale at a price the user types. The course id comes from the "courseId"
 * intent extra, and the edit text enables the submit view only while it holds text. A click sends
 * the trimmed price with status "1" through CourseApi.upCourse. On success the status is posted on
 * EventBus under "tag_up_course_success" and finishAfterOneSecond is called.
 */
package com.study.ansteroid.activity.course;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

import org.simple.eventbus.EventBus;

/**
 * desc   : 上架课程
 */

public class UpCourseAndSetPriceActivity extends TitleBarActivity {

    /**
     * Read once in init and sent with every listing request; a missing extra leaves it null.
     */
    private String courseId;

    private EditText mEtCourseMoney;
    private TextView mTvEdit;


    @Override
    public void init(Bundle savedInstanceState) {
        courseId = getIntent().getStringExtra("courseId");
        setAppTitlebarTitle("上架课程");
        initView();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_up_course;
    }


    private void initView() {

        mEtCourseMoney = findViewById(R.id.et_course_money);
        mTvEdit = findViewById(R.id.tv_edit);

        mEtCourseMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the untrimmed length, so a price of only spaces still enables the
                // button; the click handler trims first and rejects that case with a toast.
                mTvEdit.setEnabled(s.toString().length() > 0);
            }
        });
        AppTools.setPrice2Point(mEtCourseMoney);

        mTvEdit.setOnClickListener(view -> {
            String courseMoney = mEtCourseMoney.getText().toString().trim();
            if (StringUtil.isEmpty(courseMoney)){

                ToastUtils.showShortSafe("请输入价格");
                return;
            }
            upCourse(courseMoney,"1");
        });
    }

    private void upCourse(String courseMoney, String status) {
        showWaitDialog();
        CourseApi.upCourse(courseId,status, courseMoney, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                hideWaitDialog();
                ToastUtils.showShortSafe(bean.msg);
                // The posted status is "1", the same value sent with the request, so subscribers
                // on this tag receive the status that was applied.
                EventBus.getDefault().post(status,"tag_up_course_success");
                finishAfterOneSecond();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the screen stays open so the price can be corrected and sent again;
                // the wait dialog is hidden on both paths.
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }


    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

}
