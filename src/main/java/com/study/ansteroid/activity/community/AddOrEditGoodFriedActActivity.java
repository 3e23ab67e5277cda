/*
 * Drives a screen that creates a group helper activity (type 1) or edits an existing one (any
 * other type), where the activity is either course-based (actType 1) or community-based (actType
 * 2). init reads the intent extras, then initView sets which sections show and locks the form for
 * expired or joined activities, and setListener wires the pickers, validation and course
 * selection. In edit mode initData then fills the form from the server. The picker listener
 * classes write startTime and endTime. Selected courses come back through update and fill data,
 * which backs the course list. A successful save posts a summary item on the EventBus and closes
 * the screen.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.ActivityCourseListResponse;
import com.study.entitylibrary.community.ActivityDetailResponse;
import com.study.entitylibrary.community.GoodFriendActivityResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.KeyBoardUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.dialog.MBaseBottomDialog;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.view.DeliverLine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AddOrEditGoodFriedActActivity extends TitleBarActivity {

    private TextView mTvType;
    private EditText mEtActName;
    private TextView mTvTipNum;
    TextView mTvStartTime;
    TextView mTvEndTime;
    private EditText mEtPeopleNum;
    private TextView mTvAddCourse;
    private TextView mTvCurseNum;
    private RecyclerView mRvCourse;
    private TextView mRightText;
    private LinearLayout mLlAddOrDelete;
    private TextView mTvDeleteCourse;
    private TextView mTvEtAddCourse;
    private String groupId;
    /**
     * Only the value 1 is treated as add; init handles every other value as edit.
     */
    private int type;//1:添加 2：编辑
    private MBaseBottomDialog bottomDialog;
    /**
     * Backs the course RecyclerView adapter, so it must be changed in place followed by
     * notifyDataSetChanged rather than reassigned. initData appends to it and update replaces its
     * contents.
     */
    private List<ActivityDetailResponse.DataBean.ListBean> data = new ArrayList<>();
    private CommonAdapter<ActivityDetailResponse.DataBean.ListBean> adapter;
    /**
     * Zero means no type chosen yet, and the submit button refuses to save while it is zero.
     */
    private int actType = 0;//活动类型 1:课程助力 2:社群助力
    private String actId;
    /**
     * Left package-private along with endTime and the two time TextViews so that
     * StartTimeSelectListener and EndTimeSelectListener can write them. The pickers store an
     * unpadded year-month-day string joined by dashes.
     */
    String startTime;
    String endTime;
    /**
     * Reused buffer holding the comma-joined courserId values of data. It is emptied and rebuilt
     * before each submit and before opening the course editor.
     */
    private StringBuffer courseIds = new StringBuffer();
    private boolean isEdit = false;
    private AnsteroidOkCancelTipDialog tipdialog;
    private GoodFriendActivityResponse.DataBean.ListBean item;
    private int isParticipate = 0;//是否有人参加(1是,0否)
    /**
     * The flags run in opposite senses: isParticipate 1 means someone joined, but isExpired 0
     * means expired. Both defaults leave the form editable.
     */
    private int isExpired = 1;//是否已过期(0是,1否)

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_or_edit_good_fried_act;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        // A missing extra falls back to add mode.
        type = getIntent().getIntExtra("type", 1);
        if(type == 1){
            setAppTitlebarTitle("新增助力");
            isEdit = false;
            isParticipate = 0;
        }else{
            setAppTitlebarTitle("好友助力");
            actId = getIntent().getStringExtra("actId");
            isParticipate = getIntent().getIntExtra("isParticipate",0);
            isExpired = getIntent().getIntExtra("isExpired",1);
            isEdit = true;
        }

        // Views and the adapter must exist before initData runs, because its success callback
        // writes to the views and calls adapter.notifyDataSetChanged.
        initView();
        setListener();
        if(type != 1){//编辑
            initData();
        }
    }

    private void initView() {
        mTvType = (TextView) findViewById(R.id.tv_act_type);
        mEtActName = (EditText) findViewById(R.id.et_act_name);
        mTvTipNum = (TextView) findViewById(R.id.tv_tip_num);
        mTvStartTime = (TextView) findViewById(R.id.tv_act_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_act_end_time);
        mEtPeopleNum = (EditText) findViewById(R.id.et_act_num_people);
        mTvAddCourse = (TextView) findViewById(R.id.tv_add_course);
        mTvCurseNum = (TextView) findViewById(R.id.tv_course_num);
        mRvCourse = (RecyclerView) findViewById(R.id.recycler_view_course);
        mLlAddOrDelete = (LinearLayout) findViewById(R.id.et_add_or_delete);
        mTvDeleteCourse = (TextView) findViewById(R.id.tv_delete_course);
        mTvEtAddCourse = (TextView) findViewById(R.id.tv_et_add_course);
        mRightText = (TextView) findViewById(R.id.right_text);
        mRightText.setText("完成");
        mRightText.setTextColor(Color.parseColor("#ff999999"));


        // In add mode the course section stays hidden until a course-based type is picked. The
        // add-course button starts hidden in both modes.
        if (type == 1) {
            mTvCurseNum.setVisibility(View.GONE);
            mRvCourse.setVisibility(View.GONE);
            mLlAddOrDelete.setVisibility(View.GONE);
        } else {
            mTvCurseNum.setVisibility(View.VISIBLE);
            mRvCourse.setVisibility(View.VISIBLE);
            mLlAddOrDelete.setVisibility(View.VISIBLE);
        }
        mTvAddCourse.setVisibility(View.GONE);

        // A joined or expired activity becomes read-only here. The submit button still rejects it
        // with a message.
        if(isParticipate == 1 || isExpired ==0){
            mLlAddOrDelete.setVisibility(View.GONE);
            mTvType.setEnabled(false);
            mTvStartTime.setEnabled(false);
            mTvEndTime.setEnabled(false);
            mEtPeopleNum.setEnabled(false);
            mEtActName.setEnabled(false);
        }


    }

    private void setListener() {
        mTvType.setOnClickListener(v -> {
            KeyBoardUtils.closeKeybord(mEtActName, AddOrEditGoodFriedActActivity.this);
            // In edit mode (type 2) the loaded activity type is kept and the chooser never opens.
            if (type == 2) {//编辑的时候类型不可更改
                return;
            }
            // The chooser is built once on first tap and reused, so its items are added only once.
            if (bottomDialog == null) {
                bottomDialog = new MBaseBottomDialog(AddOrEditGoodFriedActActivity.this);
                bottomDialog.addItemView("课程助力活动");//1
                bottomDialog.addItemView("社群助力活动");//2
                bottomDialog.setOnMBaseBottomDialogItemOnClick((itemView, parentView, position, id, dialog) -> {
                    //数字从1开始,防止用户手动选择了第一个。而这个字段默认等于0
                    switch (position) {
                        case 0:
                            mTvType.setText("课程助力活动");
                            actType = 1;
                            // The add-course button appears only while the course list header is
                            // hidden, meaning no courses are selected yet. Once courses are shown,
                            // changes go through the edit and delete row instead.
                            if (mTvCurseNum.getVisibility() == View.GONE) {
                                mTvAddCourse.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1:
                            mTvType.setText("社群助力活动");
                            mTvAddCourse.setVisibility(View.GONE);
                            mTvCurseNum.setVisibility(View.GONE);
                            mRvCourse.setVisibility(View.GONE);
                            mLlAddOrDelete.setVisibility(View.GONE);
                            // Switching to community type drops any earlier course selection, and
                            // the course section is hidden again.
                            data.clear();
                            adapter.notifyDataSetChanged();
                            actType = 2;
                            break;
                        default:
                            break;
                    }
                });
            }
            bottomDialog.show();
        });

        mEtActName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current name length against a limit of 10, so a four-character name
                // reads 4/10.
                mTvTipNum.setText(s.length() + "/10");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTvStartTime.setOnClickListener(v1 -> {
            KeyBoardUtils.closeKeybord(mEtActName, AddOrEditGoodFriedActActivity.this);
            // The start picker runs from now, so past dates cannot be picked.
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            // Calendar months are zero-based, so month 1 here is February; both pickers end on
            // that date.
            endCalendar.set(2030, 1, 1);
            TimePickerView pvTime = new TimePickerBuilder(AddOrEditGoodFriedActActivity.this, new StartTimeSelectListener(this))
                    .setTitleText("开始时间")
                    .setRangDate(startCalendar, endCalendar)
                    .build();
            pvTime.show();
        });
        mTvEndTime.setOnClickListener(v1 -> {
            KeyBoardUtils.closeKeybord(mEtActName, AddOrEditGoodFriedActActivity.this);
            Calendar startCalendar = Calendar.getInstance();
            // The end picker's lower bound is the chosen start date. A start string of year-3-5
            // splits into three parts and sets month index 2 with day 5. Until a start is chosen,
            // the bound is now.
            if (!StringUtil.isEmpty(startTime)) {
                String[] startTimes = startTime.split("-");
                startCalendar.set(Integer.valueOf(startTimes[0]), Integer.valueOf(startTimes[1]) - 1, Integer.valueOf(startTimes[2]));
            }
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.set(2030, 1, 1);
            TimePickerView pvTime = new TimePickerBuilder(AddOrEditGoodFriedActActivity.this, new EndTimeSelectListener(this))
                    .setTitleText("结束时间")
                    .setRangDate(startCalendar, endCalendar)
                    .build();
            pvTime.show();
        });
        // Checks run in a fixed order and stop at the first failure, each showing its own toast:
        // expired, joined, type, name, start, end, people count, then courses.
        mRightText.setOnClickListener(v1 -> {
            if(isExpired == 0){
                ToastUtils.showShortSafe("当前活动已经过期，无法编辑");
                return;
            }
            if(isParticipate == 1){
                ToastUtils.showShortSafe("当前活动已经开始且有人参加，无法编辑");
                return;
            }
            if (actType == 0) {
                ToastUtils.showShortSafe("请选择活动类型");
                return;
            }
            if (StringUtil.isEmpty(mEtActName.getText().toString())) {
                ToastUtils.showShortSafe("请输入活动名称");
                return;
            }
            if (StringUtil.isEmpty(startTime)) {
                ToastUtils.showShortSafe("请选择开始时间");
                return;
            }
            if (StringUtil.isEmpty(endTime)) {
                ToastUtils.showShortSafe("请选择结束时间");
                return;
            }
            if (StringUtil.isEmpty(mEtPeopleNum.getText().toString().trim())) {
                ToastUtils.showShortSafe("请输入助力人数");
                return;
            }
            int num = Integer.parseInt(mEtPeopleNum.getText().toString().trim());
            // The range is inclusive, so 5 and 100 pass while 4 and 101 are rejected.
            if (num < 5 || num > 100) {
                ToastUtils.showShortSafe("助力人数不能大于100或小于5");
                return;
            }

            //校验课程是否选择
            if (actType == 1) {//课程助力
                // For course ids 7 and 9 the loop builds 7,9, and the trailing comma is then
                // removed to leave 7,9. With no courses the buffer stays empty and the save is
                // refused.
                courseIds.setLength(0);
                for (int i = 0; i < data.size(); i++) {
                    courseIds.append(data.get(i).courserId).append(",");
                }
                if (StringUtil.isEmpty(courseIds.toString()) || courseIds.length() <= 0) {
                    ToastUtils.showShortSafe("请选择课程");
                    return;
                }
                courseIds.deleteCharAt(courseIds.length() - 1);
            }
            // A new activity must be confirmed first, because it cannot be changed once it starts
            // and someone joins. The dialog is created once and its OK button calls addActivity.
            // Edits are sent directly.
            if(type == 1){
                if (tipdialog == null) {
                    tipdialog = DialogUtil.getOkCancelTipDialog(AddOrEditGoodFriedActActivity.this, "温馨提醒", "请确认好活动信息，活动开始后且有人参加将无法对活动进行任何更改或删除", "确定", "取消",
                            (view) -> addActivity(),
                            (view) -> {

                            }, true);
                }
                tipdialog.show();
            }else{
                addActivity();
            }
        });

        // Opens the course picker in mode 1 for a first selection. The result arrives through
        // update.
        mTvAddCourse.setOnClickListener(v -> {
            startActivity(new Intent(AddOrEditGoodFriedActActivity.this, SelectActivityCourseActivity.class)
                    .putExtra("group_id", groupId)
                    .putExtra("type", 1));
        });

        // Mode 2 edits the current selection, passing the joined ids and the full list as JSON.
        // The trailing comma is trimmed only when something was appended.
        mTvEtAddCourse.setOnClickListener(v -> {
            courseIds.setLength(0);
            for (int i = 0; i < data.size(); i++) {
                courseIds.append(data.get(i).courserId).append(",");
            }
            if (courseIds.length() > 0) {
                courseIds.deleteCharAt(courseIds.length() - 1);
            }
            startActivity(new Intent(AddOrEditGoodFriedActActivity.this, SelectActivityCourseActivity.class)
                    .putExtra("group_id", groupId)
                    .putExtra("courseId", courseIds.toString())
                    .putExtra("data",new Gson().toJson(data))
                    .putExtra("type",2));
        });


        // Mode 3 removes courses and is opened only when at least one course is listed. isEdit
        // tells the picker whether this is an existing activity.
        mTvDeleteCourse.setOnClickListener(v -> {
            if(data != null && data.size() > 0){
                startActivity(new Intent(AddOrEditGoodFriedActActivity.this, SelectActivityCourseActivity.class)
                        .putExtra("group_id", groupId)
                        .putExtra("data",new Gson().toJson(data))
                        .putExtra("type",3)
                        .putExtra("is_et",isEdit));
            }
        });

        // Each row shows the course cover with rounded corners, its name, and the lecturer
        // nickname after a label.
        adapter = new CommonAdapter<ActivityDetailResponse.DataBean.ListBean>(this, R.layout.item__activity_courser, data) {
            @Override
            protected void convert(ViewHolder viewHolder, ActivityDetailResponse.DataBean.ListBean item, int position) {
                GlideImageHelper.loadRoundImage(AddOrEditGoodFriedActActivity.this, item.courseCover, (ImageView) viewHolder.getView(R.id.img_course));
                viewHolder.setText(R.id.tv_course_name, item.courseName);
                viewHolder.setText(R.id.tv_lecturer, "讲师: " + item.memberNickname);
            }
        };
        mRvCourse.setLayoutManager(new LinearLayoutManager(this));
        mRvCourse.addItemDecoration(new DeliverLine());
        mRvCourse.setAdapter(adapter);
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    /**
     * Fills the form from the server in edit mode. The stored start and end strings are expected
     * in dash form, because the end picker splits startTime on dashes and the display swaps dashes
     * for slashes.
     */
    private void initData() {
        showWaitDialog();
        CommunityApi.getActivityDetail(groupId, actId, new BaseCallback<ActivityDetailResponse>() {
            @Override
            public void onSuccess(ActivityDetailResponse response) {
                actType = response.data.detail.actType;
                if(actType == 1){
                    mTvType.setText("课程助力活动");
                    // The course count header uses the server's listCount here, while update uses
                    // the local list size.
                    mTvCurseNum.setText("活动课程（" + response.data.listCount + "节）");
                    if (response.data.list != null && response.data.list.size() > 0) {
                        // data is filled only when the server list is non-null and non-empty, so
                        // an empty reply leaves the list blank.
                        data.addAll(response.data.list);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    mTvType.setText("社群助力活动");
                    mTvCurseNum.setVisibility(View.GONE);
                    mRvCourse.setVisibility(View.GONE);
                    mLlAddOrDelete.setVisibility(View.GONE);
                    mTvAddCourse.setVisibility(View.GONE);
                }




                mEtActName.setText(response.data.detail.actName);
                startTime = response.data.detail.actStartime;
                mTvStartTime.setText(startTime.replace("-", "/"));
                endTime = response.data.detail.actEndtime;
                mTvEndTime.setText(endTime.replace("-", "/"));
                mEtPeopleNum.setText(response.data.detail.actPeople + "");
                // The wait dialog is hidden after the form is filled. onError hides it too, so it
                // is closed on both outcomes.
                hideWaitDialog();
            }

            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                ToastUtils.showShortSafe(message);
            }
        });
    }

    private void addActivity() {
        // actId stays null in add mode, because only edit mode reads it from the intent. courseIds
        // is sent as last built by the submit check or by the course editor button.
        CommunityApi.addOrEditActivity(groupId, actId, actType, mEtActName.getText().toString().trim(), mEtPeopleNum.getText().toString(), startTime, endTime, courseIds.toString(), new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (type == 1) {
                    ToastUtils.showShortSafe("添加成功");
                } else {
                    ToastUtils.showShortSafe("编辑成功");
                }

                // Builds a summary of the saved activity for the listing that listens on the tag.
                // A new activity gets actId 0, an edit reuses the parsed id, and courseCount is
                // set only for the course type.
                item = new GoodFriendActivityResponse.DataBean.ListBean();
                if (type == 1) {
                    item.actId = 0;
                } else {
                    item.actId = Integer.valueOf(actId);
                }
                item.actPeople = Integer.parseInt(mEtPeopleNum.getText().toString());
                item.actStartime = startTime;
                item.actEndtime = endTime;
                if (actType == 1) {
                    item.courseCount = data.size();
                }
                item.actName = mEtActName.getText().toString().trim();
                item.actType = actType;
                EventBus.getDefault().post(item, "add_or_edit_activity");

                // The screen closes only on success. On error it stays open with the entered
                // values kept.
                AddOrEditGoodFriedActActivity.this.finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }
        });
    }

    //更新选中的课程
    @Subscriber(tag = "select_activity_course")
    public void update(List<ActivityCourseListResponse.DataBean.ListData> courseList) {
        // Replaces the whole selection with the picker's list, copying each course into the row
        // type used by the adapter. The course section is then shown and the add button hidden,
        // since later changes go through edit and delete.
        data.clear();
        for (int i = 0; i < courseList.size(); i++) {
            ActivityDetailResponse.DataBean.ListBean item = new ActivityDetailResponse.DataBean.ListBean();
            item.actCourseId = courseList.get(i).actCourseId;
            item.courseCover = courseList.get(i).courseCoverUrl;
            item.courseName = courseList.get(i).courseName;
            item.memberNickname = courseList.get(i).memberNickname;
            item.courserId = courseList.get(i).courseId;
            data.add(item);
        }
        mTvCurseNum.setVisibility(View.VISIBLE);
        mRvCourse.setVisibility(View.VISIBLE);
        mLlAddOrDelete.setVisibility(View.VISIBLE);
        mTvAddCourse.setVisibility(View.GONE);
        // The header count follows the new list, so three selected courses show a count of 3.
        mTvCurseNum.setText("活动课程（" + data.size() + "节）");
        adapter.notifyDataSetChanged();
    }
}
