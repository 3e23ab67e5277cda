/*
 * Edits the settings of one community group: its logo, name, introduction, area, interest tags,
 * member permissions, join review, paid or free entry and an optional discount or group-buy offer.
 * On start, init reads the group id and type, initView wires the views and the tag adapter, and
 * initTagData loads the tag list and then calls initData, which loads the saved settings and
 * passes them to setData to fill the form. The logo picker answers through onActivityResult, and
 * the area screen answers through the EventBus subscriber selectArea. Both change fields that
 * postInfo later reads when it checks the form and posts it.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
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
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.SelectorHelper;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.ansteroid.login.SelectAreaNewActivity;
import com.study.apilibrary.CommunityApi;
import com.study.apilibrary.LoginApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.GroupSettingResponse;
import com.study.entitylibrary.login.AreaCityNewResponse;
import com.study.entitylibrary.login.SelectInterestResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppTools;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Desc 社群设置
 */
public class CommunitySettingActivity extends TitleBarActivity {
    @BindView(com.study.apilibrary.R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_act_start_time)
    TextView mTvActStartTime;
    @BindView(R.id.tv_act_end_time)
    TextView mTvActEndTime;
    @BindView(R.id.tv_discount_price)
    TextView mTvDiscountPrice;
    @BindView(R.id.et_discount_price)
    EditText mEtDiscountPrice;
    @BindView(R.id.tv_assemble_number)
    TextView mTvAssembleNumber;
    @BindView(R.id.et_assemble_number)
    EditText mEtAssembleNumber;
    @BindView(R.id.cl_marketing)
    ConstraintLayout mClMarketing;
    @BindView(com.study.apilibrary.R.id.v_line)
    View mVLine;
    @BindView(R.id.rg_marketing_type)
    RadioGroup mRgMarketingType;
    @BindView(R.id.rb_discount)
    RadioButton mRbDiscount;
    @BindView(R.id.rb_assemble)
    RadioButton mRbAssemble;
    @BindView(R.id.rb_close)
    RadioButton mRbClose;
    @BindView(R.id.rl_marketing)
    RelativeLayout mRlMarketing;
    private ImageView mIvCommunityLogo;
    private TextView mTvAddTips;
    private FilterEmojiEditText mEtCommunityName;
    private FilterEmojiEditText mEtContent;
    private RadioGroup mRgGroup;
    private RadioButton mRbMoney;
    private RadioButton mRbFree;
    private RadioButton mRbYes;
    private RadioButton mRbNo;
    private EditText mEtMoney;
    private CheckBox mCbRecommend;
    private CheckBox mCbCourse;
    private CheckBox mCbChat;
    private TextView mTvSure;
    private LinearLayout mLlSelectArea;
    private TextView mTvAreaName;
    private LinearLayout mLlEditMoney;
    /**
     * Group id from the launching intent; sent as group_id and used to load the saved settings.
     */
    private String groupId;
    /**
     * Compressed path of the newly picked logo; it is set only in onActivityResult, so it keeps
     * its initial value when no picture was chosen.
     */
    private String logoPath;
    /**
     * Permission codes 1, 2 and 3 kept in step with the three permission checkboxes by their
     * listeners.
     */
    private List<Integer> authList = new ArrayList<>();
    /**
     * areaCode comes from the server only; areaId comes from the server and is replaced when the
     * user picks a new area, and postInfo sends code_id when areaId is non-empty and areacode
     * otherwise.
     */
    private String areaCode;
    private String areaId;
    /**
     * Saved settings from the last successful getGroupSetting call; it stays null if the response
     * had no data, and then setData is never called.
     */
    private GroupSettingResponse.DataBean bean;
    /**
     * Activity dates held as year-month-day strings split on "-", for the date pickers and the
     * post parameters; the on-screen text uses "/" instead.
     */
    private String startTime;
    private String endTime;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_community_setting;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // groupType defaults to 1 when the intent has no "type"; initView and setData read it, so
        // it must be set before those run.
        groupId = getIntent().getStringExtra("group_id");
        groupType = getIntent().getIntExtra("type", 1);

        setAppTitlebarTitle("社群设置");
        initView();
        initTagData();

    }

    /**
     * The wait dialog shown here is not hidden on success; it stays up until the settings request
     * in initData finishes.
     */
    private void initTagData() {
        showWaitDialog();
        LoginApi.getShowList(new BaseCallback<SelectInterestResponse>() {
            @Override
            public void onSuccess(SelectInterestResponse response) {
                datas.clear();
                datas.addAll(response.data);
                adapter.notifyDataChanged();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
                hideWaitDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                initData();
            }
        });
    }

    /**
     * Finds the views, sets the default pay mode and builds the tag adapter; datas must exist
     * before the adapter is built over it.
     */
    private void initView() {
        mIvCommunityLogo = (ImageView) findViewById(R.id.iv_community_logo);
        mTvAddTips = (TextView) findViewById(R.id.tv_add_tips);
        mEtCommunityName = (FilterEmojiEditText) findViewById(R.id.et_community_name);
        mEtContent = (FilterEmojiEditText) findViewById(R.id.et_content);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        datas = new ArrayList<>();
        mRgGroup = (RadioGroup) findViewById(R.id.rg_group);
        mRbMoney = (RadioButton) findViewById(R.id.rb_money);
        mRbFree = (RadioButton) findViewById(R.id.rb_free);
        mRbYes = (RadioButton) findViewById(R.id.rb_yes);
        mRbNo = (RadioButton) findViewById(R.id.rb_no);
        mEtMoney = (EditText) findViewById(R.id.et_money);
        mCbRecommend = (CheckBox) findViewById(R.id.cb_recommend);
        mCbCourse = (CheckBox) findViewById(R.id.cb_course);
        mCbChat = (CheckBox) findViewById(R.id.cb_chat);
        mFlTags = (TagFlowLayout) findViewById(R.id.fl_tags);
        mLlSelectArea = (LinearLayout) findViewById(R.id.ll_select_area);
        mLlEditMoney = (LinearLayout) findViewById(R.id.ll_edit_money);
        mTvAreaName = (TextView) findViewById(R.id.tv_area_name);
        mLlSelectInterest = (LinearLayout) findViewById(R.id.ll_select_interest);

        // Free is the starting state; setData may switch it to paid once the server settings
        // arrive.
        mRbFree.setChecked(true);
        // Type 2 groups cannot be free, so the free option is hidden; type 1 groups lose the
        // group-buy option further down.
        if (groupType == 2) {
            mRbFree.setVisibility(View.GONE);
        }

        AppTools.setPrice2Point(mEtMoney);
        AppTools.setPrice2Point(mEtDiscountPrice);

        adapter = new TagAdapter<SelectInterestResponse.DataBean>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, SelectInterestResponse.DataBean o) {
                CheckBox mCheckBox = (CheckBox) LayoutInflater.from(CommunitySettingActivity.this).inflate(R.layout.tag_textview_sel_layout, mFlTags, false);
                mCheckBox.setText(o.tname);
                mCheckBox.setChecked(o.isSelect);
                // Each click flips the tag's selection and adds or removes its tid in tagList,
                // then redraws every tag from the isSelect flags, so the list and the checkboxes
                // stay in step.
                mCheckBox.setOnClickListener(view -> {
                    if (datas.get(position).isSelect) {
                        tagList.remove(datas.get(position).tid);
                    } else {
                        tagList.add(datas.get(position).tid);
                    }

                    datas.get(position).isSelect = !datas.get(position).isSelect;

                    adapter.notifyDataChanged();
                });
                if (o.isSelect) {
                    Logger.d("选择了tagId=" + o.tid + "tagName = " + o.tname);
                }
                return mCheckBox;

            }
        };
        mFlTags.setmUnCancelSelectStyle(true);
        mFlTags.setAdapter(adapter);

        initListener();
        if (groupType == 1) {
            mRbAssemble.setVisibility(View.GONE);
        }
    }

    /**
     * On success the saved settings fill the form through setData; on error only a toast is shown
     * and the form keeps its defaults.
     */
    private void initData() {
        CommunityApi.getGroupSetting(groupId, new BaseCallback<GroupSettingResponse>() {
            @Override
            public void onSuccess(GroupSettingResponse response) {
                bean = response.data;
                hideWaitDialog();
                if (bean != null) {
                    setData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
                hideWaitDialog();
            }
        });
    }

    private void initListener() {
        mTvSure.setOnClickListener(v -> postInfo());

        // Paid and free are kept exclusive by hand here, each clearing the other when it becomes
        // checked.
        mRbMoney.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbFree.setChecked(false);
                mLlEditMoney.setVisibility(View.VISIBLE);
                mRlMarketing.setVisibility(View.VISIBLE);
                // The detail block for price, dates and head count is shown only when a discount
                // or group buy is selected, so setData restores the offer type before it checks
                // paid.
                if (!mRbClose.isChecked()) {//折扣/拼团打开是开
                    mClMarketing.setVisibility(View.VISIBLE);
                }
            }
        });

        // Going free clears the entry fee and hides the fee and offer sections, because a free
        // group sends no offer.
        mRbFree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbMoney.setChecked(false);
                mEtMoney.setText("");
                mLlEditMoney.setVisibility(View.GONE);
                mRlMarketing.setVisibility(View.GONE);
                mClMarketing.setVisibility(View.GONE);
            }
        });

        mRbYes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbNo.setChecked(false);
            }
        });

        mRbNo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbYes.setChecked(false);
            }
        });

        // remove(Integer.valueOf(n)) removes the value n; the remove(int) overload would remove
        // the item at index n instead.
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

        // The tip text and the logo image open the same single-photo dialog; the chosen picture
        // comes back through onActivityResult.
        mTvAddTips.setOnClickListener(view -> ShowSelectPhotohelper.showSingleDialog(this));

        mIvCommunityLogo.setOnClickListener(view -> ShowSelectPhotohelper.showSingleDialog(this));

        // The area screen does not return a result here; the chosen area arrives later through
        // selectArea on the "tags_select_area" event.
        mLlSelectArea.setOnClickListener(view -> startActivity(new Intent(this, SelectAreaNewActivity.class).putExtra("selectType", 1)));
    }


    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: entry fee when
     * paid, then name, then introduction, then, for paid groups with an offer, price, dates and
     * head count. Only after all checks pass are the parameters built and posted.
     */
    private void postInfo() {
        String groupName = mEtCommunityName.getText().toString().trim();
        String introduction = mEtContent.getText().toString().trim();
        String entryFee = mEtMoney.getText().toString();
        // intosetting is "1" for paid and "2" for free.
        String intoSetting = "2";
        HashMap<String, String> params = new HashMap<>();

        if (mRbFree.isChecked()) {
            intoSetting = "2";
        } else if (mRbMoney.isChecked()) {
            intoSetting = "1";
            if (StringUtil.isEmpty(entryFee)) {
                ToastUtils.showShortSafe("请输入付费入群金额");
                return;
            } else {
                if (!StringUtil.isEmpty(entryFee)) {
                    params.put("group_intomoney", entryFee);
                }
            }
        }

        if (StringUtil.isEmpty(groupName)) {
            ToastUtils.showShortSafe("请输入社群名称");
            return;
        }

        if (StringUtil.isEmpty(introduction)) {
            ToastUtils.showShortSafe("请输入课程介绍");
            return;
        }

        // Free groups send both offer flags as "0" and skip every offer check.
        if (mRbFree.isChecked()) {//免费则没有折扣信息
            params.put("join_discount", "0");
            params.put("join_fightgroup", "0");
        } else {

            if (!mRbClose.isChecked()) {//没有关闭  需要做判断
                if (StringUtil.isEmpty(mEtDiscountPrice.getText().toString())) {
                    ToastUtils.showShortSafe("请输入%s价格", mRbDiscount.isChecked() ? "折扣" : "拼团");
                    return;
                }
                // The offer price must be strictly below the entry fee, so a fee of 99 with an
                // offer of 99 is refused, while 98.5 passes.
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

                if (mRbAssemble.isChecked()) {//拼团
                    String assembleNumber = mEtAssembleNumber.getText().toString();
                    if (StringUtil.isEmpty(assembleNumber)) {
                        ToastUtils.showShortSafe("请输入拼团人数");
                        return;
                    }
                    // Head count must be 2 to 20 inclusive: 1 and 21 are refused, 2 and 20 pass.
                    if (Integer.valueOf(assembleNumber) < 2 || Integer.valueOf(assembleNumber) > 20) {
                        ToastUtils.showShortSafe("拼团人数不能小于2或大于20");
                        return;
                    }
                }
            }


            // Both offer flags are sent even when the offer is closed, and then both are "0".
            params.put("join_discount", String.valueOf(mRbDiscount.isChecked() ? 1 : 0));
            params.put("join_fightgroup", String.valueOf(mRbAssemble.isChecked() ? 1 : 0));

            // Discount and group buy share the price field and the startTime and endTime strings;
            // only the parameter names differ, and only a group buy sends a head count.
            if (mRbDiscount.isChecked()) {//折扣参数
                params.put("discount_price", mEtDiscountPrice.getText().toString());
                params.put("discount_startime", startTime);
                params.put("discount_endtime", endTime);
            } else if (mRbAssemble.isChecked()) {//拼团参数
                params.put("fightgroup_price", mEtDiscountPrice.getText().toString());
                params.put("fightgroup_startime", startTime);
                params.put("fightgroup_endtime", endTime);
                params.put("fightgroup_people", mEtAssembleNumber.getText().toString());
            }
        }


        // is_verify is 1 when review is on and 2 otherwise.
        if (mRbYes.isChecked()) {
            params.put("is_verify", String.valueOf(1));
        } else {
            params.put("is_verify", String.valueOf(2));
        }
        params.put("group_id", groupId);
        params.put("group_name", groupName);
        params.put("introduction", introduction);
        // Joins the checked permission codes; recommend and course give "1,2,", all three give
        // "1,2,3", and chat alone gives "3".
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
        params.put("auth", authStringBuffer.toString());
        params.put("intosetting", intoSetting);
        if (StringUtil.isEmpty(areaId)) {
            params.put("areacode", areaCode);
        } else {
            params.put("code_id", areaId);
        }

        StringBuffer tagBuffer = new StringBuffer();
        // Joins the tag ids with commas between them and none at the end, so ["4","7"] becomes
        // "4,7" and an empty list sends "".
        for (int i = 0; i < tagList.size(); i++) {
            tagBuffer.append(tagList.get(i));
            if (i < tagList.size() - 1) {
                tagBuffer.append(",");
            }
        }
        Logger.d("tag_id:" + tagBuffer.toString());
        params.put("tag_id", tagBuffer.toString());

        showWaitDialog();
        CommunityApi.postCommunitySetting(logoPath, params, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                // Other screens subscribed to "group_setting_success" are told of the save before
                // this screen closes.
                EventBus.getDefault().post(true, "group_setting_success");
                ToastUtils.showShortSafe(response.msg);
                finishAfterOneSecond();

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
                hideWaitDialog();
            }
        });
    }


    /**
     * Tag list from the server; each item's isSelect flag drives its checkbox.
     */
    List<SelectInterestResponse.DataBean> datas;
    TagAdapter<SelectInterestResponse.DataBean> adapter;
    TagFlowLayout mFlTags;
    /**
     * Tag ids sent as tag_id; filled by setData from the saved tags and then changed by tag
     * clicks.
     */
    List<String> tagList = new ArrayList<>();

    /**
     * Copies the saved settings into the form. Order matters: the offer type is checked before its
     * change listener is attached, so restoring it does not clear the restored price, and the
     * offer is restored before paid is checked, so the paid listener sees the right offer state.
     */
    private void setData() {

        GlideImageHelper.loadImage(this, bean.avater, mIvCommunityLogo);
        // The add-logo tip is shown only when the group has no saved avatar.
        mTvAddTips.setVisibility(StringUtil.isEmpty(bean.avater) ? View.VISIBLE : View.GONE);
        mEtCommunityName.setText(bean.groupname);
        mEtContent.setText(bean.introduction);
        mTvAreaName.setText(bean.areaname + "  " + bean.cityName);
        areaCode = bean.areacode;
        areaId = bean.code_id;

        // While an activity is running the server's marketing type and values are still restored,
        // but the type group is disabled; the type change listener is not attached in this case.
        if (bean.isHaveActivity == 1) {//进行中不能修改

            mTvTip.setVisibility(View.VISIBLE);
            mClMarketing.setVisibility(View.GONE);
            mRgMarketingType.setEnabled(false);

        } else {
            mTvTip.setVisibility(View.GONE);
        }
        if (bean.isHaveDiscount == 1) {//折扣
            // Saved dates are kept with "-" for the picker parsing and shown with "/" on screen.
            startTime = bean.discountStarTime.replace("/", "-");
            endTime = bean.discountEndTime.replace("/", "-");
            mTvActStartTime.setText(bean.discountStarTime.replace("-", "/"));
            mTvActEndTime.setText(bean.discountEndTime.replace("-", "/"));
            mEtDiscountPrice.setText(bean.discountPrice + "");
            mClMarketing.setVisibility(View.VISIBLE);
            mRbDiscount.setChecked(true);
        } else if (bean.haveFightgroup == 1) {//拼团
            startTime = bean.fightgroupStartime.replace("/", "-");
            endTime = bean.fightgroupEndtime.replace("/", "-");
            mTvActStartTime.setText(bean.fightgroupStartime.replace("-", "/"));
            mTvActEndTime.setText(bean.fightgroupEndtime.replace("-", "/"));
            mTvDiscountPrice.setText("拼团价格");
            mEtDiscountPrice.setHint("请输入拼团价格");
            mEtDiscountPrice.setText(bean.fightgroupPrice + "");
            mEtAssembleNumber.setText(bean.fightgroupPeople + "");
            mTvAssembleNumber.setVisibility(View.VISIBLE);
            mEtAssembleNumber.setVisibility(View.VISIBLE);
            mClMarketing.setVisibility(View.VISIBLE);
            mVLine.setVisibility(View.VISIBLE);
            mRbAssemble.setChecked(true);
        } else {//关闭 默认
            mClMarketing.setVisibility(View.GONE);
            mRbClose.setChecked(true);
        }
        if (bean.isHaveActivity != 1) {
            mRgMarketingType.setEnabled(true);
            // Picking discount or group buy resets the price field and shows or hides the head
            // count row; closing hides the whole detail block.
            mRgMarketingType.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.rb_discount://折扣
                        mClMarketing.setVisibility(View.VISIBLE);
                        mTvDiscountPrice.setText("折扣价格");
                        mEtDiscountPrice.setHint("请输入折扣价格");
                        mEtDiscountPrice.setText("");
                        mTvAssembleNumber.setVisibility(View.GONE);
                        mEtAssembleNumber.setVisibility(View.GONE);
                        mVLine.setVisibility(View.GONE);
                        break;
                    case R.id.rb_assemble://拼团
                        mClMarketing.setVisibility(View.VISIBLE);
                        mTvDiscountPrice.setText("拼团价格");
                        mEtDiscountPrice.setHint("请输入拼团价格");
                        mEtDiscountPrice.setText("");
                        mTvAssembleNumber.setVisibility(View.VISIBLE);
                        mEtAssembleNumber.setVisibility(View.VISIBLE);
                        mVLine.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_close://关闭
                        mClMarketing.setVisibility(View.GONE);
                        break;
                }
            });

        }

        // While a group buy is running, the fee, offer fields, dates and both radio groups are
        // locked through interceptEvent.
        if (bean.fightgrouping == 1) {//拼团中也不能修改操作
            isEtActivity = false;
            interceptEvent(mEtMoney);
            interceptEvent(mEtAssembleNumber);
            interceptEvent(mEtDiscountPrice);
            interceptEvent(mTvActStartTime);
            interceptEvent(mTvActEndTime);
            interceptEvent(mRbAssemble);
            interceptEvent(mRbClose);
            interceptEvent(mRbDiscount);
            interceptEvent(mRgGroup);
            interceptEvent(mRgMarketingType);
        }
        if (bean.isVerify == 1) {
            mRbYes.setChecked(true);
            mRbNo.setChecked(false);
        } else {
            mRbYes.setChecked(false);
            mRbNo.setChecked(true);
        }

        if (groupType == 2) {
            // Type 2 groups are always shown as paid, whatever the saved entry setting is.
            mRbMoney.setChecked(true);
            mLlEditMoney.setVisibility(View.VISIBLE);
            mEtMoney.setText(String.valueOf(bean.groupintomoney));
        } else {
            if (bean.groupintosetting == 1) {
                mRbMoney.setChecked(true);
                mLlEditMoney.setVisibility(View.VISIBLE);
                mEtMoney.setText(String.valueOf(bean.groupintomoney));
            } else {
                // Free is usually already checked from initView, and setChecked on a checked
                // button does not call its listener again, so the fee is cleared here directly.
                mRbFree.setChecked(true);
                mEtMoney.setText("");
            }

        }


        if (bean.taglist != null) {

            // Marks every loaded tag whose numeric tid appears in the saved list; saved [3, 8]
            // against loaded tids "3", "5", "8" selects the first and third and puts "3" and "8"
            // in tagList. A repeated saved id adds its tid again.
            for (int i = 0; i < datas.size(); i++) {
                for (int j = 0; j < bean.taglist.size(); j++) {

                    if (bean.taglist.get(j) == Integer.parseInt(datas.get(i).tid)) {
                        datas.get(i).isSelect = true;
                        tagList.add(datas.get(i).tid);
                    }
                }
            }

            adapter.notifyDataChanged();
        }

        if (bean.auth != null && bean.auth.size() > 0) {
            // Checking a box here also fires its listener, so authList is filled along with the
            // boxes; codes other than 1 to 3 are ignored.
            for (int auth : bean.auth) {
                if (auth == 1) {
                    mCbRecommend.setChecked(true);
                } else if (auth == 2) {
                    mCbCourse.setChecked(true);
                } else if (auth == 3) {
                    mCbChat.setChecked(true);
                }
            }
        }

    }


    private LinearLayout mLlSelectInterest;

    @Subscriber(tag = "tags_select_area")
    public void selectArea(AreaCityNewResponse.DataBean dataBean) {
        mTvAreaName.setText(dataBean.codeName + "  " + dataBean.codeState);
        areaId = dataBean.codeId + "";

    }

    private int groupType = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> image = PictureSelector.obtainMultipleResult(data);
                if (image != null && image.size() > 0) {
                    logoPath = image.get(0).getCompressPath();

                    Glide.with(this).load(logoPath).into(mIvCommunityLogo);
                }
            }
        }
    }

    private Calendar startDate;
    private Calendar endDate;

    @OnClick({R.id.tv_act_start_time, R.id.tv_act_end_time})
    public void onViewClicked(View view) {
        // The end-date picker starts at the chosen start date, or today when none is set, and the
        // start-date picker ends at the chosen end date, so the two cannot cross; the fixed upper
        // bound uses Calendar's zero-based month.
        switch (view.getId()) {
            case R.id.tv_act_end_time://结束时间
                startDate = Calendar.getInstance();
                if (!StringUtil.isEmpty(startTime)) {
                    String[] split = startTime.split("-");
                    // startTime is year-month-day with a 1-based month, so 1 is subtracted for
                    // Calendar's zero-based month.
                    startDate.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                }

                endDate = Calendar.getInstance();
                endDate.set(2030, 1, 1);

                SelectorHelper.showTimePickerView(this, startDate, endDate, "结束时间", date -> {
                    int year = date.get(Calendar.YEAR);
                    // The picked month is made 1-based with no zero padding, so a month index of 2
                    // and a day of 7 give "-3-7" in endTime and "/3/7" on screen.
                    int month = date.get(Calendar.MONTH) + 1;
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    endTime = year + "-" + month + "-" + day;
                    mTvActEndTime.setText(year + "/" + month + "/" + day);
                });
                break;
            case R.id.tv_act_start_time://开始时间

                startDate = Calendar.getInstance();
                endDate = Calendar.getInstance();
                if (!StringUtil.isEmpty(endTime)) {
                    String[] split = endTime.split("-");
                    endDate.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));

                } else {
                    endDate.set(2030, 1, 1);
                }

                SelectorHelper.showTimePickerView(this, startDate, endDate, "开始时间", date -> {
                    int year = date.get(Calendar.YEAR);
                    int month = date.get(Calendar.MONTH) + 1;
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    startTime = year + "-" + month + "-" + day;

                    mTvActStartTime.setText(year + "/" + month + "/" + day);
                });
                break;
        }
    }

    private boolean isEtActivity = true;

    /**
     * Makes a view read-only for a running activity: edit texts lose focus and key input, radio
     * buttons and group children stop taking clicks, and every view gets a click listener that
     * shows a toast. For the date text views this listener replaces the bound picker listener, so
     * the pickers no longer open.
     */
    public void interceptEvent(View view) {
        if (view instanceof AppCompatEditText) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            ((EditText) view).setKeyListener(null);
            ((EditText) view).setCursorVisible(false);
            ((EditText) view).setTextIsSelectable(false);
            ((EditText) view).setKeyListener(null);

        } else if (view instanceof RadioButton) {
            view.setClickable(false);
        } else if (view instanceof RadioGroup) {
            disableRadioGroup((RadioGroup) view);
        }

        view.setOnClickListener(v -> ToastUtils.showShortSafe("活动已经开始，无法修改"));
    }


    /**
     * 禁用 RadioGroup 的单选功能
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        // Only direct children are made unclickable; buttons nested inside another layout in the
        // group are not reached.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setClickable(false);
        }
    }

}
