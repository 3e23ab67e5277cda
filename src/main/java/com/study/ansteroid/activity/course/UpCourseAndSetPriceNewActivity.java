/*
 * Lists a course with a price and an optional time-limited discount. On start it asks the server
 * whether the course already has an activity, and if so it locks the discount choice; the radio
 * group toggles the discount panel and the isDiscount flag. Taps on the two date views open a date
 * picker that fills the field chosen by mTimePickerViewTitle. The boarding button checks the
 * inputs in a fixed order before upCourse sends them all through CourseApi.discountCourse, and a
 * success is announced on EventBus under "tag_up_course_success" before the screen closes.
 */
package com.study.ansteroid.activity.course;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.study.ansteroid.R;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.HasActivityResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

import java.util.Calendar;

import org.simple.eventbus.EventBus;

/**
 * desc   : 上架课程
 */

public class UpCourseAndSetPriceNewActivity extends TitleBarActivity {

    private String courseId;

    @BindView(R.id.et_price)
    EditText mEtPrice;
    @BindView(R.id.rb_close)
    RadioButton mRbClose;
    @BindView(R.id.rb_discount)
    RadioButton mRbDiscount;
    @BindView(R.id.rg_group)
    RadioGroup mRgGroup;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.et_discount_price)
    EditText mEtDiscountPrice;
    @BindView(R.id.tv_act_start_time)
    TextView mTvActStartTime;
    @BindView(R.id.tv_act_end_time)
    TextView mTvActEndTime;
    @BindView(R.id.btn_boarding_course)
    Button mBtnBoardingCourse;
    @BindView(R.id.cl_discount)
    ConstraintLayout mClDiscount;

    /**
     * Mirrors the radio group: true only while the discount button is checked. It decides whether
     * the discount checks run and whether 1 or 0 is sent as the discount flag.
     */
    private boolean isDiscount = false;

    /**
     * Set just before each showTimePickerView call; it is both the picker title and the switch
     * that tells the picker callback whether to fill endTime or startTime.
     */
    private String mTimePickerViewTitle;
    /**
     * Both times hold year, month and day joined by "-", with a 1-based month and no zero padding,
     * because parseDate and the end-time handler split them on "-". They stay null until a date is
     * picked.
     */
    private String startTime;
    private String endTime;
    /**
     * Lower and upper bounds for the next picker, rebuilt on every date tap and read when the
     * picker is built.
     */
    private Calendar startDate;
    private Calendar endDate;


    @Override
    public void init(Bundle savedInstanceState) {
        // Kept so the radio listener can write the isDiscount field through an explicit reference.
        UpCourseAndSetPriceNewActivity activity = this;
        courseId = getIntent().getStringExtra("courseId");
        setAppTitlebarTitle("上架课程");
        initData();
        AppTools.setPrice2Point(mEtPrice);
        AppTools.setPrice2Point(mEtDiscountPrice);

        mRgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_close:
                    mClDiscount.setVisibility(View.GONE);
                    activity.isDiscount = false;
                    break;
                case R.id.rb_discount:
                    mClDiscount.setVisibility(View.VISIBLE);
                    activity.isDiscount = true;
                    break;
                default:
            }
        });

    }

    private void initData() {
        showWaitDialog();
        // If the course already has an activity, discounting is locked: the tip is shown, the
        // group and the discount button are disabled, and "close" is checked, which also clears
        // isDiscount through the listener above.
        CourseApi.checkIfHasActivity(courseId, new BaseCallback<HasActivityResponse>() {
            @Override
            public void onSuccess(HasActivityResponse bean) {
                if (bean.data.isHasActivity()) {
                    mClDiscount.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                    mRgGroup.setEnabled(false);
                    mRbDiscount.setEnabled(false);
                    mRgGroup.check(R.id.rb_close);
                } else {
                    mTvTip.setVisibility(View.GONE);
                }
            }


            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog opened at the start of initData is hidden here, so it closes after
                // success and error alike.
                hideWaitDialog();
            }
        });
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_up_course_and_set_price_new;
    }


    @OnClick({R.id.tv_act_start_time, R.id.tv_act_end_time, R.id.btn_boarding_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_boarding_course:
                if (StringUtil.isEmpty(mEtPrice.getText().toString())) {
                    ToastUtils.showShortSafe("请输入课程价格");
                    return;
                }
                if (isDiscount) {
                    if (StringUtil.isEmpty(mEtDiscountPrice.getText().toString())) {
                        ToastUtils.showShortSafe("请输入折扣价格");
                        return;
                    }
                    // Equal prices are rejected too: with a price of 100, a discount of 100 fails
                    // and 99.5 passes. Both texts are parsed as doubles, so the comparison is
                    // numeric, not by string.
                    if (Double.parseDouble(mEtDiscountPrice.getText().toString()) >= Double.parseDouble(mEtPrice.getText().toString())) {
                        ToastUtils.showShortSafe("折扣价不能大于课程价格");
                        return;
                    }
                    // The dates must be present, and the start must not fall after the end, since
                    // the end may be picked before the start.
                    if (StringUtil.isEmpty(startTime)) {
                        ToastUtils.showShortSafe("请设置活动开始时间");
                        return;
                    }
                    if (StringUtil.isEmpty(endTime)) {
                        ToastUtils.showShortSafe("请选择活动结束时间");
                        return;
                    }
                    // parseDate compares whole days, so a start and end on the same day pass this
                    // check and give a one-day activity.
                    if (parseDate(startTime).after(parseDate(endTime))) {
                        ToastUtils.showShortSafe("活动开始时间不能晚于结束时间");
                        return;
                    }
                }
                upCourse();

                break;
            case R.id.tv_act_end_time:

                // The end picker cannot go earlier than the chosen start day and begins at today
                // when no start is set. The month in startTime is 1-based, hence the minus one for
                // Calendar.
                startDate = Calendar.getInstance();
                if (!StringUtil.isEmpty(startTime)) {
                    String[] s = startTime.split("-");
                    startDate.set(Integer.valueOf(s[0]), Integer.valueOf(s[1]) - 1, Integer.valueOf(s[2]));
                }

                endDate = Calendar.getInstance();
                // Both pickers share this fixed upper bound. Calendar months are zero-based, so
                // the month argument is one less than the month it names.
                endDate.set(2030, 1, 1);

                mTimePickerViewTitle = "结束时间";
                showTimePickerView();
                break;
            case R.id.tv_act_start_time:

                // The start picker is bounded from today, whatever end date is already chosen.
                startDate = Calendar.getInstance();

                endDate = Calendar.getInstance();
                endDate.set(2030, 1, 1);

                mTimePickerViewTitle = "开始时间";
                showTimePickerView();

                break;
        }

    }

    private Calendar parseDate(String time) {
        String[] s = time.split("-");
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day, so two parsed values differ only by date and
        // after() compares whole days.
        c.clear();
        c.set(Integer.valueOf(s[0]), Integer.valueOf(s[1]) - 1, Integer.valueOf(s[2]));
        return c;
    }

    public void showTimePickerView() {
        //时间选择器
        UpCourseAndSetPriceNewActivity activity = this;
        // The callback turns the picked Date back into fields; Calendar.MONTH is zero-based, so
        // one is added before the value is stored and shown.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            int year = instance.get(Calendar.YEAR);
            int month = instance.get(Calendar.MONTH) + 1;
            int day = instance.get(Calendar.DAY_OF_MONTH);
            // The stored value uses "-" so it can be parsed later, while the label uses "/" for
            // display.
            if (activity.mTimePickerViewTitle.equals("结束时间")) {
                activity.endTime = year + "-" + month + "-" + day;
                activity.mTvActEndTime.setText(year + "/" + month + "/" + day);
            } else {
                activity.startTime = year + "-" + month + "-" + day;
                activity.mTvActStartTime.setText(year + "/" + month + "/" + day);
            }
        })
                .setTitleText(mTimePickerViewTitle)
                .setRangDate(startDate, endDate)
                .build();

        pvTime.show();
    }

    public void upCourse() {
        showWaitDialog();
        // The discount price and both times are sent even when isDiscount is false; the times may
        // then still be null and the price text empty, and only the 1 or 0 flag separates the two
        // cases.
        CourseApi.discountCourse(courseId, mEtPrice.getText().toString(), isDiscount ? 1 : 0,
                mEtDiscountPrice.getText().toString(), startTime, endTime, new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        ToastUtils.showShortSafe(bean.msg);
                        // Posts an empty string under the same tag that
                        // UpCourseAndSetPriceActivity posts "1" on.
                        EventBus.getDefault().post("", "tag_up_course_success");
                        finishAfterOneSecond();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShortSafe(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The dialog is hidden only here, so it closes after success and failure
                        // alike.
                        hideWaitDialog();
                    }
                });
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

}
