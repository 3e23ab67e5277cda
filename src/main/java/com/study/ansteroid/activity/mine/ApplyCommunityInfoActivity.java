/*
 * Collects the details for a new community and submits them, with a cover image, through the
 * group-creation API. The cover comes back from the photo picker in onActivityResult, the area
 * arrives as an event-bus message, and the interest tags are loaded from the server into a
 * selectable tag list. Activity dates come from date pickers in onViewClicked. On tapping apply,
 * the listener checks the fields in a fixed order and builds one string map of form parameters.
 * apply then posts that map and, on success, opens the payment screen with the returned group id
 * and closes this screen.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.index.JoinPayActivity;
import com.study.ansteroid.helper.SelectorHelper;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.ansteroid.login.SelectAreaNewActivity;
import com.study.apilibrary.LoginApi;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.login.AreaCityNewResponse;
import com.study.entitylibrary.login.SelectInterestResponse;
import com.study.entitylibrary.mine.ApplyCommuintResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.AppUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.flowlayout.FlowLayout;
import com.study.viewlibrary.flowlayout.TagAdapter;
import com.study.viewlibrary.flowlayout.TagFlowLayout;
import com.study.viewlibrary.view.FilterEmojiEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 提交社群资料
 */
public class ApplyCommunityInfoActivity extends TitleBarActivity {
    private ImageView mIvCommunityLogo;
    private TextView mTvAddTips;
    private FilterEmojiEditText mEtCommunityName;
    private FilterEmojiEditText mEtContent;
    private TextView mTvApply;
    private RadioGroup mRgGroup;
    private RadioButton mRbMoney, mRbFree, mRbYes, mRbNo;
    private LinearLayout mLlEditMoney;
    private LinearLayout mLlSelectInterest;
    private EditText mEtMoney;
    private CheckBox mCbRecommend, mCbCourse, mCbChat;
    /**
     * Receives 1, 2 or 3 as the recommend, course and chat boxes are checked, and loses them when
     * unchecked; the submitted auth value is built from the checkbox states instead.
     */
    private List<Integer> authList = new ArrayList<>();
    TagAdapter<SelectInterestResponse.DataBean> adapter;
    /**
     * Interest tags shown by the adapter; each bean's isSelect flag drives the chip's checked
     * state.
     */
    List<SelectInterestResponse.DataBean> datas;
    TagFlowLayout mFlTags;
    /**
     * Tag ids in the order the user selected them; joined with commas to form the tag_id
     * parameter.
     */
    List<String> tagList = new ArrayList<>();
    private LinearLayout mLlSelectArea;
    private TextView mTvAreaName;
    /**
     * Set only by selectArea; stays null until an area is chosen, and is sent as areacode either
     * way.
     */
    private String areaCode;
    /**
     * Compressed path of the picked cover; submission is refused while it is empty.
     */
    private String imgPath;
    @BindView(com.study.ansteroid.R.id.rb_discount)
    RadioButton mRbDiscount;
    @BindView(com.study.ansteroid.R.id.rb_assemble)
    RadioButton mRbAssemble;
    @BindView(com.study.ansteroid.R.id.rb_close)
    RadioButton mRbClose;
    @BindView(com.study.ansteroid.R.id.rg_marketing_type)
    RadioGroup mRgMarketingType;
    @BindView(com.study.ansteroid.R.id.tv_discount_price)
    TextView mTvDiscountPrice;
    @BindView(com.study.ansteroid.R.id.et_discount_price)
    EditText mEtDiscountPrice;
    @BindView(com.study.ansteroid.R.id.tv_act_start_time)
    TextView mTvActStartTime;
    @BindView(com.study.ansteroid.R.id.tv_act_end_time)
    TextView mTvActEndTime;
    @BindView(com.study.ansteroid.R.id.tv_assemble_number)
    TextView mTvAssembleNumber;
    @BindView(com.study.ansteroid.R.id.et_assemble_number)
    EditText mEtAssembleNumber;
    @BindView(com.study.ansteroid.R.id.rl_marketing)
    RelativeLayout mRlMarketing;
    @BindView(com.study.ansteroid.R.id.cl_marketing)
    ConstraintLayout mClMarketing;
    @BindView(com.study.apilibrary.R.id.v_line)
    View mVLine;
    /**
     * Read from the launching intent, defaulting to 1; 2 hides the free option, and any other
     * value hides the group-buy option. Also sent as type_id.
     */
    private int groupType;
    /**
     * Kept as year-month-day without zero padding, e.g. month 3 day 7 gives "…-3-7", so
     * onViewClicked can split it on "-" to bound the other picker.
     */
    private String startTime;
    private String endTime;
    private String personalId;
    private Calendar startDate;
    private Calendar endDate;

    @Override
    public void init(Bundle savedInstanceState) {
        // The extras must be read before initView, because it hides radio buttons based on
        // groupType.
        setAppTitlebarTitle("提交资料");
        groupType = getIntent().getIntExtra("groupType", 1);
        personalId = getIntent().getStringExtra("personal_id");
        initView();
        initTagData();
    }

    private void initView() {
        mIvCommunityLogo = findViewById(R.id.iv_community_logo);
        mTvAddTips = findViewById(R.id.tv_add_tips);
        mEtCommunityName = findViewById(R.id.et_community_name);
        mEtContent = findViewById(R.id.et_content);
        mTvApply = findViewById(R.id.tv_apply);
        mRgGroup = findViewById(R.id.rg_group);
        mRbMoney = findViewById(R.id.rb_money);
        mRbFree = findViewById(R.id.rb_free);
        mRbYes = findViewById(R.id.rb_yes);
        mRbNo = findViewById(R.id.rb_no);
        mLlEditMoney = findViewById(R.id.ll_edit_money);
        mEtMoney = findViewById(R.id.et_money);
        mCbRecommend = findViewById(R.id.cb_recommend);
        mCbCourse = findViewById(R.id.cb_course);
        mCbChat = findViewById(R.id.cb_chat);
        mLlSelectInterest = findViewById(R.id.ll_select_interest);
        mFlTags = findViewById(R.id.fl_tags);
        mLlSelectArea = findViewById(R.id.ll_select_area);
        mTvAreaName = findViewById(R.id.tv_area_name);
        // The discount and group-buy modes share one price field and clear it on each switch, so a
        // price typed for one mode is not carried into the other. Only group-buy shows the
        // head-count field and its divider, and the close mode hides the whole detail panel.
        mRgMarketingType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_discount:
                    mClMarketing.setVisibility(View.VISIBLE);
                    mTvDiscountPrice.setText("折扣价格");
                    mEtDiscountPrice.setHint("请输入折扣价格");
                    mEtDiscountPrice.setText("");
                    mTvAssembleNumber.setVisibility(View.GONE);
                    mEtAssembleNumber.setVisibility(View.GONE);
                    mVLine.setVisibility(View.GONE);
                    break;
                case R.id.rb_assemble:
                    mClMarketing.setVisibility(View.VISIBLE);
                    mTvDiscountPrice.setText("拼团价格");
                    mEtDiscountPrice.setHint("请输入拼团价格");
                    mEtDiscountPrice.setText("");
                    mTvAssembleNumber.setVisibility(View.VISIBLE);
                    mEtAssembleNumber.setVisibility(View.VISIBLE);
                    mVLine.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_close:
                    mClMarketing.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        });
        // A groupType of 2 removes the free option, so these groups can only be paid. Every other
        // type loses the group-buy option instead.
        if (groupType == 2) {
            mRbFree.setVisibility(View.GONE);
        } else {
            mRbAssemble.setVisibility(View.GONE);
        }

        datas = new ArrayList<>();
        AppTools.setPrice2Point(mEtMoney);
        AppTools.setPrice2Point(mEtDiscountPrice);
        // Each chip is a CheckBox inflated per bean. A click decides add or remove from the bean's
        // current isSelect before flipping it, keeping tagList and the flags in step.
        // notifyDataChanged then redraws the chips so their checked state follows isSelect.
        adapter = new TagAdapter<SelectInterestResponse.DataBean>(datas) {
            @Override
            public View getView(FlowLayout parent, final int position, final SelectInterestResponse.DataBean bean) {

                final CheckBox tv = (CheckBox) LayoutInflater.from(ApplyCommunityInfoActivity.this)
                        .inflate(R.layout.tag_textview_sel_layout, mFlTags, false);
                tv.setText(bean.tname);
                tv.setChecked(bean.isSelect);
                tv.setOnClickListener(v -> {
                    // remove takes out the first equal id, so the matching earlier add is undone.
                    if (datas.get(position).isSelect) {
                        tagList.remove(datas.get(position).tid);
                    } else {
                        tagList.add(datas.get(position).tid);
                    }
                    datas.get(position).isSelect = !datas.get(position).isSelect;
                    adapter.notifyDataChanged();
                });
                if (bean.isSelect) {
                    Logger.d("选择了tagId=" + bean.tid + "tagName = " + bean.tname);
                }
                return tv;
            }
        };
        mFlTags.setmUnCancelSelectStyle(true);
        mFlTags.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        mIvCommunityLogo.setOnClickListener(v -> {
            ShowSelectPhotohelper.showSingleDialog(this);
        });
        mTvAddTips.setOnClickListener(v -> {
            ShowSelectPhotohelper.showSingleDialog(this);
        });
        // Checks run in order: cover, name, introduction, then price and marketing. The first
        // failure shows a toast and returns, so nothing is sent until every shown condition
        // passes.
        mTvApply.setOnClickListener(v -> {
            String coummunityName = mEtCommunityName.getText().toString().trim();
            String content = mEtContent.getText().toString().trim();
            String priceString = mEtMoney.getText().toString().trim();
            if (StringUtil.isEmpty(imgPath)) {
                ToastUtils.showShortSafe("请添加社群封面");
                return;
            }

            if (StringUtil.isEmpty(coummunityName)) {
                ToastUtils.showShortSafe("请输入社群名称");
                return;
            }

            if (StringUtil.isEmpty(content)) {
                ToastUtils.showShortSafe("请输入社群简介");
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            // Stays "2" when neither the paid nor the free button is checked, and in that case no
            // group_intomoney is sent.
            String setting = "2";
            if (mRbFree.isChecked()) {
                // 免费
                setting = "2";
            } else if (mRbMoney.isChecked()) {
                // 付费
                setting = "1";
                if (StringUtil.isEmpty(priceString)) {
                    ToastUtils.showShortSafe("请输入付费入群金额");
                    return;
                }

                hashMap.put("group_intomoney", priceString);
            }

            // 营销模块相关
            if (mRbFree.isChecked()) {
                hashMap.put("join_discount", "0");
                hashMap.put("join_fightgroup", "0");
            } else {
                if (!mRbClose.isChecked()) {
                    if (StringUtil.isEmpty(mEtDiscountPrice.getText().toString())) {
                        ToastUtils.showShortSafe("请输入%s价格", mRbDiscount.isChecked() ? "折扣" : "拼团");
                        return;
                    }
                    if (Double.parseDouble(mEtDiscountPrice.getText().toString()) >= Double.parseDouble(mEtMoney.getText().toString())) {
                        ToastUtils.showShortSafe("%s价不能大于付费价格", mRbDiscount.isChecked() ? "折扣" : "拼团");
                        return;
                    }
                    if (StringUtil.isEmpty(startTime)) {
                        ToastUtils.showShortSafe("请设置活动开始时间");
                        return;
                    }
                    if (StringUtil.isEmpty(endTime)) {
                        ToastUtils.showShortSafe("请选择活动结束时间");
                        return;
                    }
                    if (mRbAssemble.isChecked()) {
                        String assembleNumber = mEtAssembleNumber.getText().toString();
                        if (StringUtil.isEmpty(assembleNumber)) {
                            ToastUtils.showShortSafe("请输入拼团人数");
                            return;
                        }
                        // The head count must lie in 2 to 20 inclusive; 1 and 21 are rejected, 2
                        // and 20 pass.
                        if (Integer.valueOf(assembleNumber) < 2 || Integer.valueOf(assembleNumber) > 20) {
                            ToastUtils.showShortSafe("拼团人数不能小于2或大于20");
                            return;
                        }
                    }
                }
                // With marketing closed, both flags are sent as 0 and no price or time keys are
                // added. Only the checked mode's price, time and people keys are sent.
                hashMap.put("join_discount", String.valueOf(mRbDiscount.isChecked() ? 1 : 0));
                hashMap.put("join_fightgroup", String.valueOf(mRbAssemble.isChecked() ? 1 : 0));
                if (mRbDiscount.isChecked()) {
                    hashMap.put("discount_price", mEtDiscountPrice.getText().toString());
                    hashMap.put("discount_startime", startTime);
                    hashMap.put("discount_endtime", endTime);
                } else if (mRbAssemble.isChecked()) {
                    hashMap.put("fightgroup_price", mEtDiscountPrice.getText().toString());
                    hashMap.put("fightgroup_startime", startTime);
                    hashMap.put("fightgroup_endtime", endTime);
                    hashMap.put("fightgroup_people", mEtAssembleNumber.getText().toString());
                }
            }


            if (mRbYes.isChecked()) {
                hashMap.put("is_verify", String.valueOf(1));
            } else {
                //  不用审核
                hashMap.put("is_verify", String.valueOf(2));
            }
            hashMap.put("type_id", String.valueOf(groupType));
            hashMap.put("group_name", coummunityName);
            if (!StringUtil.isEmpty(personalId)) {
                hashMap.put("personal_id", personalId);
            }
            hashMap.put("introduction", content);
            // A comma follows "1" and "2" but never "3". Recommend plus course gives "1,2,",
            // recommend plus chat gives "1,3", and course alone gives "2,".
            StringBuffer authStringBuffer = new StringBuffer();
            if (mCbRecommend.isChecked()) {
                authStringBuffer.append("1");
                authStringBuffer.append(",");
            }
            if (mCbCourse.isChecked()) {
                authStringBuffer.append("2");
                authStringBuffer.append(",");
            }
            if (mCbChat.isChecked()) {
                authStringBuffer.append("3");
            }

            hashMap.put("auth", authStringBuffer.toString());
            hashMap.put("intosetting", setting);
            hashMap.put("areacode", areaCode);
            // Commas go only between ids, so ["5","9"] gives "5,9" and an empty list gives an
            // empty string.
            StringBuffer tagBuffer = new StringBuffer();
            for (int i = 0; i < tagList.size(); i++) {
                tagBuffer.append(tagList.get(i));
                if (i < tagList.size() - 1) {
                    tagBuffer.append(",");
                }

            }
            Logger.d("tag_id:" + tagBuffer.toString());
            hashMap.put("tag_id", tagBuffer.toString());
            hashMap.put("version", "" + AppUtils.getAppVersionCode());
            apply(hashMap);
        });
        // Paid and free uncheck each other in their own listeners. Choosing paid shows the amount
        // field and the marketing section, and reopens the detail panel unless marketing is set to
        // closed.
        mRbMoney.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbFree.setChecked(false);
                mLlEditMoney.setVisibility(View.VISIBLE);
                mRlMarketing.setVisibility(View.VISIBLE);
                if (!mRbClose.isChecked()) {
                    mClMarketing.setVisibility(View.VISIBLE);
                }
            }

        });
        // Choosing free also clears the amount. The paid branch of the apply handler therefore
        // never sees a value left from an earlier paid choice.
        mRbFree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbMoney.setChecked(false);
                mEtMoney.setText("");
                mLlEditMoney.setVisibility(View.GONE);
                mRlMarketing.setVisibility(View.GONE);
                mClMarketing.setVisibility(View.GONE);
            }
        });
        mCbRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                authList.add(1);
            } else {
                if (authList.contains(1)) {
                    authList.remove(Integer.valueOf(1));
                }
            }
        });
        mCbCourse.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                authList.add(2);
            } else {
                if (authList.contains(2)) {
                    authList.remove(Integer.valueOf(2));
                }
            }
        });
        mCbChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                authList.add(3);
            } else {
                if (authList.contains(3)) {
                    authList.remove(Integer.valueOf(3));
                }
            }
        });
        mLlSelectArea.setOnClickListener(v -> {
            // The area picked there comes back through selectArea rather than as an activity
            // result.
            startActivity(new Intent(ApplyCommunityInfoActivity.this, SelectAreaNewActivity.class).putExtra("selectType", 1));
        });
    }

    private void initTagData() {
        // The wait dialog is closed in both callbacks, so it never stays open after the request
        // ends.
        showWaitDialog();
        LoginApi.getShowList(new BaseCallback<SelectInterestResponse>() {
            @Override
            public void onSuccess(SelectInterestResponse response) {
                hideWaitDialog();
                datas.clear();
                // Replaces the contents of the same list the adapter was built on, instead of
                // assigning a new list, so the adapter sees the loaded tags.
                datas.addAll(response.data);
                adapter.notifyDataChanged();
            }

            @Override
            public void onError(int status, String errorMsg) {
                ToastUtils.showShortSafe(errorMsg);
                hideWaitDialog();
            }
        });
    }

    /**
     * imgPath is passed alongside the map for the upload. On success, the payment screen receives
     * type 3, the price the launching intent carried (0 if none) and the new group id, and this
     * activity finishes so back does not return to the form.
     */
    private void apply(HashMap<String, String> hashMap) {
        showWaitDialog();
        MineApi.addGroup(imgPath, hashMap, new BaseCallback<ApplyCommuintResponse>() {
            @Override
            public void onSuccess(ApplyCommuintResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe(response.msg);
                startActivity(new Intent(ApplyCommunityInfoActivity.this, JoinPayActivity.class).putExtra("type", 3).putExtra("price", getIntent().getDoubleExtra("price", 0)).putExtra("group_id", response.data.groupId));
                finish();
            }

            @Override
            public void onError(int status, String errorMsg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }

    /**
     * Receives the chosen area under the tag tags_select_area; codeState is shown and codeId is
     * kept as text for the areacode parameter.
     */
    @Subscriber(tag = "tags_select_area")
    public void selectArea(AreaCityNewResponse.DataBean itemBean) {
        mTvAreaName.setText(itemBean.codeState);
        areaCode = itemBean.codeId + "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST: // 接收Picture图片选择回传数据
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    // Only the first picked item is used, and its compressed path is both stored
                    // and displayed. Hiding the tip shows the cover has been taken.
                    imgPath = selectList.get(0).getCompressPath();
                    Glide.with(this).load(imgPath).into(mIvCommunityLogo);
                    mTvAddTips.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShortSafe("获取图片失败");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_community_info;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @OnClick({com.study.ansteroid.R.id.tv_act_start_time, R.id.tv_act_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The start picker runs from today to the chosen end date. When no end date is set
            // yet, it runs to the fixed limit built from literal values, whose month index 1
            // Calendar reads as February.
            case R.id.tv_act_start_time:
                startDate = Calendar.getInstance();
                endDate = Calendar.getInstance();

                if (!StringUtil.isEmpty(endTime)) {
                    String[] time = endTime.split("-");
                    // time holds year, month and day as text; subtracting 1 from the month turns
                    // it back into Calendar's zero-based index, so "…-3-7" becomes index 2, day 7.
                    endDate.set(Integer.valueOf(time[0]), Integer.valueOf(time[1]) - 1, Integer.valueOf(time[2]));
                } else {
                    endDate.set(2030, 1, 1);
                }

                SelectorHelper.showTimePickerView(this, startDate, endDate, "开始时间", date -> {
                    int year = date.get(Calendar.YEAR);
                    // Calendar months start at 0, so 1 is added; index 2 is stored and shown as 3.
                    int month = date.get(Calendar.MONTH) + 1;
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    startTime = year + "-" + month + "-" + day;
                    mTvActStartTime.setText(year + "/" + month + "/" + day);
                });
                break;
            case R.id.tv_act_end_time:
                // The end picker's lower bound is the chosen start date, or today if none is set,
                // and its upper bound is always the fixed limit.
                startDate = Calendar.getInstance();

                if (!StringUtil.isEmpty(startTime)) {
                    String[] time = startTime.split("-");
                    startDate.set(Integer.valueOf(time[0]), Integer.valueOf(time[1]) - 1, Integer.valueOf(time[2]));
                }
                endDate = Calendar.getInstance();
                endDate.set(2030, 1, 1);
                SelectorHelper.showTimePickerView(this, startDate, endDate, "结束时间", date -> {
                    int year = date.get(Calendar.YEAR);
                    int month = date.get(Calendar.MONTH) + 1;
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    endTime = year + "-" + month + "-" + day;
                    mTvActEndTime.setText(year + "/" + month + "/" + day);
                });
                break;
            default:
                break;
        }
    }
}
