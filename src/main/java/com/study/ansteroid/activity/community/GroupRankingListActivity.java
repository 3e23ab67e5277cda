/*
 * Shows a group's student leaderboard, with the first three entries in a three-slot podium and any
 * later entries in a RecyclerView below it. The view depends on two fields: type, the period (1, 2
 * or 3), and typeRanking, which picks whether counts is shown as minutes (1) or as a course count
 * (2). Every change to either field calls initData to refetch. initData sends both values with the
 * group id from the intent. Its success callback sets the reset tip and countdown, fills the
 * podium, and replaces the list contents. The title bar's right controls open a popup that sets
 * type, and two tabs switch typeRanking.
 */
package com.study.ansteroid.activity.community;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.index.RankingListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;

import java.util.ArrayList;
import java.util.List;

public class GroupRankingListActivity extends TitleBarActivity {

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.img_the_first)
    ImageView mIvTheFirst;
    @BindView(R.id.tv_the_first_name)
    TextView mTvTheFirstName;
    @BindView(R.id.tv_the_first_num)
    TextView mTvTheFirstNum;
    @BindView(R.id.img_third)
    ImageView mIvThird;
    @BindView(R.id.tv_third_name)
    TextView mTvThirdName;
    @BindView(R.id.tv_third_num)
    TextView mTvThirdNum;
    @BindView(R.id.img_proxime_accessit)
    ImageView mIvProximeAccessit;
    @BindView(R.id.tv_proxime_accessit_name)
    TextView mTvProximeAccessitName;
    @BindView(R.id.tv_proxime_accessit_num)
    TextView mTvProximeAccessitNum;
    @BindView(R.id.ranking_list)
    RecyclerView mRvRankingList;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_second_num)
    TextView mTvSecondNum;
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * This id is taken from the apilibrary R class rather than the app's own.
     */
    @BindView(com.study.apilibrary.R.id.tv_tip)
    TextView mTvTip;
    private TextView mTvRightText;
    private ImageView mIvRightImage;
    private CommonAdapter<RankingListResponse.DataBean.ListBean> adapter;
    /**
     * Created on the first showPopupWindow call and reused afterwards, so its three click
     * listeners are attached only once.
     */
    private PopupWindow popupWindow;
    private TextView mCourseSetting;
    private TextView mCoursePromoCode;
    private TextView mCourseStudents;
    private String groupId;
    /**
     * The popup sets this to 1, 2 or 3 under the labels 周榜, 月榜 and 季榜. initData's switch chooses
     * the tip and countdown text from it and has no default, so any other value leaves both texts
     * as they were.
     */
    private int type = 3;
    /**
     * Value 1 shows counts as 时长 … 分钟 and value 2 as 学习课程. It is sent with each request and read
     * again whenever the podium or a list row is bound.
     */
    private int typeRanking = 1;
    /**
     * Holds only the entries after the top three, and each successful fetch replaces its contents.
     */
    private List<RankingListResponse.DataBean.ListBean> datas = new ArrayList<>();

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text_img;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_ranking_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("学员排行榜");
        groupId = getIntent().getStringExtra("group_id");
        initView();

        adapter = new CommonAdapter<RankingListResponse.DataBean.ListBean>(this, R.layout.item_ranking_list, datas) {
            @Override
            protected void convert(ViewHolder holder, final RankingListResponse.DataBean.ListBean item, int position) {
                // datas starts at the fourth-ranked entry, so position 0 shows rank 4.
                holder.setText(R.id.tv_ranking, String.valueOf(position + 4));
                GlideImageHelper.loadCycleImage(GroupRankingListActivity.this, item.avater, (ImageView) holder.getView(R.id.img_head));
                holder.setText(R.id.tv_name, item.name);
                // typeRanking is read at bind time, so after notifyDataSetChanged the rows follow
                // the current mode.
                if (typeRanking == 1) {
                    holder.setText(R.id.tv_num, "时长:  " + item.counts + "分钟");
                } else {
                    holder.setText(R.id.tv_num, "学习课程:  " + item.counts);
                }
            }
        };
        mRvRankingList.setLayoutManager(new LinearLayoutManager(this));
        mRvRankingList.addItemDecoration(new DeliverLine(1, 1, Color.parseColor("#eeeeee")));
        mRvRankingList.setAdapter(adapter);

        // The ScrollView requests focus and the RecyclerView is made non-focusable, so focus does
        // not start on the nested list.
        sv.setFocusable(true);
        sv.setFocusableInTouchMode(true);
        sv.requestFocus();
        mRvRankingList.setFocusable(false);

        // The first request uses the field defaults, type 3 and typeRanking 1.
        initData();
    }

    private void initView() {
        mTvRightText = (TextView) findViewById(R.id.right_text);
        mIvRightImage = (ImageView) findViewById(R.id.right_img);
        mTvRightText.setText("周榜");
        mTvRightText.setTextColor(Color.parseColor("#999999"));
        mIvRightImage.setImageResource(R.mipmap.icon_down);
        // Either the text or the arrow image opens the same period popup.
        mTvRightText.setOnClickListener(view -> showPopupWindow());
        mIvRightImage.setOnClickListener(view -> showPopupWindow());
        mTvRightText.setVisibility(View.INVISIBLE);
        mIvRightImage.setVisibility(View.INVISIBLE);
    }

    private void showPopupWindow() {
        if (popupWindow == null) {
            View view = View.inflate(this, R.layout.popup_course_setting, null);
            // The popup has a fixed size of 100 by 110 dp, and the true argument makes it
            // focusable.
            popupWindow = new PopupWindow(view, SizeUtils.dp2px(100), SizeUtils.dp2px(110), true);
            mCourseSetting = (TextView) view.findViewById(R.id.course_setting);
            mCourseSetting.setText("周榜");
            mCoursePromoCode = (TextView) view.findViewById(R.id.course_promo_code);
            mCoursePromoCode.setText("月榜");
            mCourseStudents = (TextView) view.findViewById(R.id.course_students);
            mCourseStudents.setText("季榜");
            // 允许点击
            popupWindow.setTouchable(true);
            // 设置外部可点击
            popupWindow.setOutsideTouchable(true);
            // 设置弹出窗口的背景
            Drawable drawable = getResources().getDrawable(R.mipmap.app_transparency_icon);
            popupWindow.setBackgroundDrawable(drawable);
            // Each item sets the title label and type, refetches, and then dismisses the popup.
            // The request is sent even when the chosen period equals the current one.
            mCourseSetting.setOnClickListener(view1 -> {
                mTvRightText.setText("周榜");
                type = 1;
                initData();
                popupWindow.dismiss();
            });
            mCoursePromoCode.setOnClickListener(view1 -> {
                mTvRightText.setText("月榜");
                type = 2;
                initData();
                popupWindow.dismiss();
            });
            mCourseStudents.setOnClickListener(view1 -> {
                mTvRightText.setText("季榜");
                type = 3;
                initData();
                popupWindow.dismiss();
            });
        }
        // Anchored below the right image, with an 18-pixel downward offset.
        popupWindow.showAsDropDown(mIvRightImage, 0, 18);
    }

    public void initData() {
        // The dialog shown here is hidden in the callback's onFinish.
        showWaitDialog();
        CommunityApi.groupRankingList(type, typeRanking, groupId, new BaseCallback<RankingListResponse>() {
            @Override
            public void onSuccess(RankingListResponse response) {

                // response.data.detail.day is appended after the countdown label chosen for the
                // current period.
                switch (type) {
                    case 1:
                        mTvTip.setText("每周重置榜单");
                        mTvDate.setText("距周榜截止：" + response.data.detail.day);
                        break;
                    case 2:
                        mTvTip.setText("每月重置榜单");
                        mTvDate.setText("距月榜截止：" + response.data.detail.day);
                        break;
                    case 3:
                        mTvTip.setText("每季重置榜单");
                        mTvDate.setText("距季榜截止：" + response.data.detail.day);
                        break;
                }

                // Podium slots follow list order: index 0 fills the TheFirst views, index 1 the
                // ProximeAccessit views, and index 2 the Third views. Any empty slot gets 虚位以待, no
                // count and the img_square placeholder, and each slot keeps its own stroke colour.
                // A null list is handled here the same as an empty one.
                if (response.data.list == null || response.data.list.size() == 0) {
                    mTvProximeAccessitNum.setText("");
                    mTvTheFirstNum.setText("");
                    mTvThirdNum.setText("");
                    mTvProximeAccessitName.setText("虚位以待");
                    mTvTheFirstName.setText("虚位以待");
                    mTvThirdName.setText("虚位以待");
                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, R.mipmap.img_square, mIvProximeAccessit, 2, "#FF91BBDE");
                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, R.mipmap.img_square, mIvTheFirst, 2, "#FFF7C63B");
                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, R.mipmap.img_square, mIvThird, 2, "#FFF99456");
                    datas.clear();
                    adapter.notifyDataSetChanged();
                } else if (response.data.list.size() == 1) {
                    if (typeRanking == 1) {
                        mTvTheFirstNum.setText("时长:  " + response.data.list.get(0).counts + "分钟");
                    } else {
                        mTvTheFirstNum.setText("学习课程:  " + response.data.list.get(0).counts);
                    }
                    mTvThirdNum.setText("");
                    mTvProximeAccessitNum.setText("");

                    mTvProximeAccessitName.setText("虚位以待");
                    mTvTheFirstName.setText(response.data.list.get(0).name);
                    mTvThirdName.setText("虚位以待");

                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, R.mipmap.img_square, mIvProximeAccessit, 2, "#FF91BBDE");
                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, response.data.list.get(0).avater, mIvTheFirst, 2, "#FFF7C63B");
                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, R.mipmap.img_square, mIvThird, 2, "#FFF99456");
                    datas.clear();
                    adapter.notifyDataSetChanged();
                } else if (response.data.list.size() == 2) {
                    if (typeRanking == 1) {
                        mTvProximeAccessitNum.setText("时长:  " + response.data.list.get(1).counts + "分钟");
                        mTvTheFirstNum.setText("时长:  " + response.data.list.get(0).counts + "分钟");
                    } else {
                        mTvProximeAccessitNum.setText("学习课程:  " + response.data.list.get(1).counts);
                        mTvTheFirstNum.setText("学习课程:  " + response.data.list.get(0).counts);
                    }
                    mTvThirdNum.setText("");

                    mTvProximeAccessitName.setText(response.data.list.get(1).name);
                    mTvTheFirstName.setText(response.data.list.get(0).name);
                    mTvThirdName.setText("虚位以待");

                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, response.data.list.get(1).avater, mIvProximeAccessit, 2, "#FF91BBDE");
                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, response.data.list.get(0).avater, mIvTheFirst, 2, "#FFF7C63B");
                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, R.mipmap.img_square, mIvThird, 2, "#FFF99456");
                    datas.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    if (typeRanking == 1) {
                        mTvProximeAccessitNum.setText("时长:  " + response.data.list.get(1).counts + "分钟");
                        mTvTheFirstNum.setText("时长:  " + response.data.list.get(0).counts + "分钟");
                        mTvThirdNum.setText("时长:  " + response.data.list.get(2).counts + "分钟");
                    } else {
                        mTvProximeAccessitNum.setText("学习课程:  " + response.data.list.get(1).counts);
                        mTvTheFirstNum.setText("学习课程:  " + response.data.list.get(0).counts);
                        mTvThirdNum.setText("学习课程:  " + response.data.list.get(2).counts);
                    }

                    mTvProximeAccessitName.setText(response.data.list.get(1).name);
                    mTvTheFirstName.setText(response.data.list.get(0).name);
                    mTvThirdName.setText(response.data.list.get(2).name);

                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, response.data.list.get(1).avater, mIvProximeAccessit, 2, "#FF91BBDE");
                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, response.data.list.get(0).avater, mIvTheFirst, 2, "#FFF7C63B");
                    GlideImageHelper.loadCircleStrokeImage(GroupRankingListActivity.this, response.data.list.get(2).avater, mIvThird, 2, "#FFF99456");

                    // With exactly three entries nothing is left for the list, so it is emptied
                    // and the method returns early.
                    if (response.data.list.size() <= 3) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // the top three are shown above the list
                    for (int index = 0; index < 3; index++) {
                        // Removing index 0 three times drops entries 0 to 2 from
                        // response.data.list itself. For example, with 5 entries the last 2 stay
                        // and are shown as ranks 4 and 5.
                        response.data.list.remove(0);
                    }
                    // Clearing before addAll replaces the rows rather than appending, so a refetch
                    // after a period or mode change shows only the new results.
                    datas.clear();
                    datas.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int error, String message) {
                // On error only a toast is shown, and the podium and list keep the previous
                // results.
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    @OnClick({R.id.tv_number, R.id.tv_second_num})
    public void onViewClicked(View view) {
        // tv_number is highlighted while typeRanking is 2, and tv_second_num while it is 1. A tap
        // acts only if it switches the mode, so tapping the current tab again sends no request.
        switch (view.getId()) {
            case R.id.tv_number:
                // Switching from minutes to course count: tv_number takes the highlight colours
                // and tv_second_num the plain ones.
                if (typeRanking == 1) {
                    mTvNumber.setTextColor(Color.parseColor("#fffbb400"));
                    mTvNumber.setBackground(getResources().getDrawable(R.drawable.tv_fffff8e5_bg));
                    mTvSecondNum.setTextColor(Color.parseColor("#999999"));
                    mTvSecondNum.setBackground(getResources().getDrawable(R.drawable.tv_fff5f5f5_bg));
                    typeRanking = 2;
                    initData();
                }
                break;
            case R.id.tv_second_num:
                // Switching back to minutes: the highlight moves to tv_second_num.
                if (typeRanking == 2) {
                    mTvNumber.setTextColor(Color.parseColor("#999999"));
                    mTvNumber.setBackground(getResources().getDrawable(R.drawable.tv_fff5f5f5_bg));
                    mTvSecondNum.setTextColor(Color.parseColor("#fffbb400"));
                    mTvSecondNum.setBackground(getResources().getDrawable(R.drawable.tv_fffff8e5_bg));
                    typeRanking = 1;
                    initData();
                }
                break;
        }
    }
}
