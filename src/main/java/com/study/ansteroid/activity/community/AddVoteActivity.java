/*
 * Builds and submits a form for publishing a vote in a group. The form holds a title, a variable
 * list of option rows, a vote type chosen from a server list, an end time and an optional image.
 * Option rows live in mLlSelect, whose last child is always the add-option row; new rows go in
 * before it, and submitting reads every child except that one. The publish button checks the
 * fields in a fixed order. If an image was picked it is uploaded first, and addOrEditVote then
 * runs with the returned photo id. Leaving by the title bar or the back key first asks for
 * confirmation.
 */
package com.study.ansteroid.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.UploadVotePhotoResponse;
import com.study.entitylibrary.community.VoteOptionBean;
import com.study.entitylibrary.community.VoteTypeResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.KeyBoardUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.dialog.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 发布投票页
 */
public class AddVoteActivity extends TitleBarActivity {

    private ConstraintLayout mClAddVote;
    private EditText mEtVoteName;
    private LinearLayout mLlSelect;
    private TextView mTvVoteType;
    private TextView mTvVoteEndTime;
    private TextView mTvPhotoNum;
    private ImageView mIvAddPhoto;
    private List<View> listView = new ArrayList<>();

    /**
     * Both pickers are built on first use and then reused, so the settings from that first build
     * stay in force.
     */
    private OptionsPickerView pvOptions;//弹出框
    private TimePickerView pvTime;

    private String groupId;

    private LayoutInflater inflater;

    //保存投票类型数据的数组
    private List<VoteTypeResponse.DataBean> voteTypeList = new ArrayList<>();

    //图片路径
    private String photoPath;

    //选项列表集合
    List<VoteOptionBean> optionData = new ArrayList<>();

    /**
     * Built once in showDialog and shown again on later back presses.
     */
    private AnsteroidOkCancelTipDialog tipdialog;

    /**
     * Id of the chosen type. -1 means none has been chosen yet, and publishing is blocked until
     * one is.
     */
    private int voteType = -1;
    private TextView mRightText;
    /**
     * Turns optionData into the JSON string sent as the options field.
     */
    private Gson gson = new Gson();

    /**
     * Stays empty until a time is picked, and publishing is blocked while it is empty.
     */
    private String voteEndTime = "";

    @Override
    public void init(Bundle extras) {
        setAppTitlebarTitle("发布投票");
        // 圈子id
        groupId = getIntent().getStringExtra("group_id");
        initView();
        initData();
    }

    private void initView() {
        mClAddVote = (ConstraintLayout) findViewById(R.id.cl_add_vote);
        mEtVoteName = (EditText) findViewById(R.id.et_vote_name);
        mLlSelect = (LinearLayout) findViewById(R.id.ll_select);
        mTvVoteType = (TextView) findViewById(R.id.tv_vote_type);
        mTvVoteEndTime = (TextView) findViewById(R.id.tv_vote_end_time);
        mTvPhotoNum = (TextView) findViewById(R.id.tv_photo_num);
        mIvAddPhoto = (ImageView) findViewById(R.id.iv_add_photo);
        mRightText = (TextView) findViewById(R.id.right_text);

        mRightText.setText("发布");
        mRightText.setTextColor(Color.parseColor("#999999"));
        inflater = getLayoutInflater();

        // Creates three rows: two option inputs, then the add-option row. The add row must stay
        // last in mLlSelect, because addView and the submit loop both rely on that position.
        for (int i = 0; i < 3; i++) {
            View v = inflater.inflate(R.layout.item_add_vote_select, null, false);
            EditText etName = (EditText) v.findViewById(R.id.et_select_name);

            if (i < 2) {
                // INVISIBLE rather than GONE keeps the icon's space, so the first two rows line up
                // with added rows that show a remove icon.
                v.findViewById(R.id.iv_add_or_remove).setVisibility(View.INVISIBLE);
                etName.setHint("选项" + AppTools.toChinese(i + 1 + ""));
            } else {
                v.findViewById(R.id.iv_add_or_remove).setVisibility(View.VISIBLE);
                ((ImageView) v.findViewById(R.id.iv_add_or_remove)).setImageResource(R.mipmap.icon_add_vote_add_select);
                // The add row's text field is made non-focusable so it acts as a button. Both the
                // field and the whole row call addView.
                etName.setClickable(false);
                etName.setFocusable(false);
                etName.setHint("");
                etName.setText("新增选项");
                etName.setOnClickListener(v1 -> {
                    AddVoteActivity.this.addView();
                });
                v.setOnClickListener(v1 -> {
                    AddVoteActivity.this.addView();
                });
            }

            mLlSelect.addView(v);
        }

        setListener();
    }

    private void setListener() {
        //弹出投票类型列表
        mTvVoteType.setOnClickListener(v -> {

            KeyBoardUtils.hintKeyBoard(this);

            // Types are fetched from the server only while none are held; once a fetch succeeds,
            // later taps reuse that list. An empty reply leaves the list empty, so the next tap
            // fetches again.
            if (voteTypeList.size() <= 0) {
                initOptionPickerData();
            } else {
                initOptionPicker();
            }
        });

        //弹出时间选择器
        mTvVoteEndTime.setOnClickListener(v -> {
            showTimePickerView();
        });

        //选择图片Dialog
        mIvAddPhoto.setOnClickListener(v -> ShowSelectPhotohelper.showSelectPhotoDialog(this, 1, PictureConfig.MULTIPLE, 345, 226));

        mRightText.setOnClickListener(v -> {

            // Cleared on each tap, so a second attempt after a failed check does not add the
            // options twice.
            optionData.clear();

            // Checks run in this order: title, title length, options, type, end time. The first
            // failure shows its message and stops the submit.
            if (StringUtil.isEmpty(mEtVoteName.getText().toString())){
                ToastUtils.showShortSafe("请输入投票主题");
                return;
            }

            if (mEtVoteName.getText().toString().length()<2){
                ToastUtils.showShortSafe("投票主题至少2个字");
                return;
            }

            // Stops one short of the child count to skip the trailing add row. With 4 children,
            // for example, only the 3 option rows are read, and their order is kept.
            for (int i = 0; i < mLlSelect.getChildCount() - 1; i++) {
                View childAt = mLlSelect.getChildAt(i);
                EditText etSelectName = (EditText) childAt.findViewById(R.id.et_select_name);
                String optionName = etSelectName.getText().toString();
                if (StringUtil.isEmpty(optionName)) {
                    ToastUtils.showShortSafe("请输入所有选项");
                    return;
                }
                VoteOptionBean voteOptionBean = new VoteOptionBean();
                voteOptionBean.optionId = 0;
                voteOptionBean.optionName = optionName;
                optionData.add(voteOptionBean);
            }

            if (voteType ==-1){
                ToastUtils.showShortSafe("请选择类型");
                return;
            }

            if (StringUtil.isEmpty(voteEndTime)){
                ToastUtils.showShortSafe("请选择结束时间");
                return;
            }

            // The wait dialog stays up across both the upload and the vote request. It is hidden
            // on upload error or in addOrEditVote's onFinish.
            showWaitDialog();
            if (!StringUtil.isEmpty(photoPath)) {
                CommunityApi.uploadVoteImg(photoPath, new BaseCallback<UploadVotePhotoResponse>() {
                    @Override
                    public void onSuccess(UploadVotePhotoResponse response) {
                        // The vote is sent only after the upload succeeds, with an empty vote id
                        // and the photo id returned by the server.
                        addOrEditVote("",gson.toJson(optionData), response.data.photoId);
                    }

                    @Override
                    public void onError(int responeCode, String msg) {
                        hideWaitDialog();
                        ToastUtils.showShortSafe(msg);
                    }
                });
            } else {

                // Without a picked image the photo id is sent as an empty string.
                addOrEditVote("",gson.toJson(optionData), "");
            }


        });
    }

    /**
     * 发布和编辑投票
     */
     final void  addOrEditVote(String voteId, String options, String photoId) {
        // Sends the group id, title, options JSON, type, end time and photo id in one request.
        CommunityApi.addOrEditVote(groupId, voteId, mEtVoteName.getText().toString(), options, voteType, voteEndTime, photoId, new BaseCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                // On success, -1 is posted under this tag for other screens, then a custom toast
                // shows and the page closes after 500 ms.
                EventBus.getDefault().post(-1,"add_or_edit_vote");
                ToastUtils.showCenterCustomLongSafe(R.layout.vote_success_custom_dialog);
                finishDelay(500);

            }

            @Override
            public void onError(int responeCode, String msg) {
                // On error the form stays open with its input kept, so publishing can be tried
                // again.
                ToastUtils.showShortSafe(msg);
            }



            @Override
            public void onFinish() {
                super.onFinish();
                // Hiding the dialog here covers both the success and the error path.
                hideWaitDialog();
            }
        });
    }

    private void showTimePickerView() {

        KeyBoardUtils.hintKeyBoard(this);

        // The selectable range runs from the time of the first opening to the last day of 2040.
        // Month 11 means December, because Calendar months start at 0.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2040, 11, 31);
        // Built only once, so later openings keep the range start fixed at the first opening.
        if (pvTime == null) {
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTime(date);
                    int nowYear = endCalendar.get(Calendar.YEAR);
                    int nowMonth = endCalendar.get(Calendar.MONTH);
                    int nowDay = endCalendar.get(Calendar.DAY_OF_MONTH);
                    int nowHour = endCalendar.get(Calendar.HOUR);
                    int nowMinute = endCalendar.get(Calendar.MINUTE);
                    // The pattern starts with a space, so voteEndTime and the shown text begin
                    // with one. The date follows, with the time in 24-hour form and no seconds.
                    SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd HH:mm");
                    voteEndTime = sdf.format(date);
                    mTvVoteEndTime.setText(voteEndTime);
                }
            }).setType(new boolean[]{true, true, true, true, true, false})
                    .setOutSideCancelable(false)
                    .setRangDate(selectedDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(true)
                    .build();

        }

        pvTime.show();
    }

    private void initOptionPickerData() {
        CommunityApi.getVoteTypeList(new BaseCallback<VoteTypeResponse>() {
            @Override
            public void onSuccess(VoteTypeResponse response) {
                // Appends the fetched types and opens the picker with them. An error leaves the
                // list empty, so the next tap retries.
                voteTypeList.addAll(response.data);
                initOptionPicker();
            }

            @Override
            public void onError(int responeCode, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });

    }

    private void initOptionPicker() {

        // The picker is created once, but setPicker still runs on each show with the current type
        // list.
        if (pvOptions == null) {
            //条件选择器
            pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                mTvVoteType.setText(voteTypeList.get(options1).typeName);
                // Only the first-level index is used. It selects the entry in voteTypeList whose
                // name is shown and whose id is kept for the request.
                voteType = voteTypeList.get(options1).typeId;
            }).build();
        }

        pvOptions.setPicker(voteTypeList);
        pvOptions.show();
    }

    public void addView() {
        View v = inflater.inflate(R.layout.item_add_vote_select, null, false);
        EditText etName = (EditText) v.findViewById(R.id.et_select_name);
        // The hint number is the child count before insertion, and that count includes the add
        // row. It therefore equals the new option's position: with 2 options plus the add row, the
        // new row is numbered 3.
        etName.setHint("选项" + (AppTools.toChinese(mLlSelect.getChildCount() + "")));

        ImageView removeIcon = (ImageView) v.findViewById(R.id.iv_add_or_remove);
        removeIcon.setImageResource(R.mipmap.icon_vote_reduce);
        removeIcon.setVisibility(View.VISIBLE);
        removeIcon.setTag(listView.size());

        removeIcon.setOnClickListener(v1 -> {
            // At 16 children, 15 options plus the add row, the add row is hidden. Removing a row
            // from that state shows it again.
            if (mLlSelect.getChildCount() == 16) {
                mLlSelect.getChildAt(mLlSelect.getChildCount() - 1).setVisibility(View.VISIBLE);
            }
            // Removes the view that holds the tapped icon from the list.
            mLlSelect.removeView(((View) v1.getParent()));

            // Renumbers the remaining option rows 1 to n, skipping the trailing add row, so the
            // hints stay in sequence after a middle row is removed.
            for (int i = 0; i < mLlSelect.getChildCount() - 1; i++) {
                EditText etSelectName = (EditText) mLlSelect.getChildAt(i).findViewById(R.id.et_select_name);
                etSelectName.setHint("选项" + AppTools.toChinese((i + 1) + ""));
            }
        });

        // Inserting at one before the end keeps the add row last.
        mLlSelect.addView(v, mLlSelect.getChildCount() - 1);


        // 子视图达到16个（含末尾的新增按钮）时隐藏新增按钮
        if (mLlSelect.getChildCount() == 16) {
            mLlSelect.getChildAt(mLlSelect.getChildCount() - 1).setVisibility(View.GONE);
        }
    }


    private void initData() {

    }


    @Override
    public void appTitlebarBackOnClick(View v) {
        // The title bar back button asks for confirmation instead of closing.
        showDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Only the key-down of back is intercepted. It is consumed even when showing the dialog
        // throws, so this key press never closes the page directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            {
                try {
                    showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialog() {
        // The dialog is built once. Its confirm button finishes the activity, and its cancel
        // button runs no action.
        if (tipdialog == null) {
            tipdialog = DialogUtil.getAnsteroidOkCancelTipDialog(this, "提示", "是否放弃发布投票",
                    "确定", "取消", view -> finishActivity(), view -> {
                    }, true);
        }

        tipdialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled, so a cancelled pick keeps any
        // earlier image.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            List<LocalMedia> selectList;
            switch (requestCode) {
                // 图片选择请求码
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // The first result's compressed path is shown and kept, replacing any
                        // earlier choice. The publish button later uploads it from photoPath.
                        GlideImageHelper.loadImage(this, selectList.get(0).getCompressPath(), mIvAddPhoto);
                        photoPath = selectList.get(0).getCompressPath();
                    } else {
                        ToastUtils.showShortSafe("获取图片失败");
                    }
                    break;
            }
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_vote;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }
}
