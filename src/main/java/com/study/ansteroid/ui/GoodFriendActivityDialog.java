/*
 * Bottom dialog, full screen width, showing progress of a friend-assist activity: a title with how
 * many helpers are needed, a tip, the activity dates and a ten-column grid of helper avatars.
 * setData fills these views from a ShowJoinActivityCourseResponse and shows either share and
 * poster buttons or, once the activity is finished, a single free-access button. Each button
 * forwards to the CallBack set through setCallBack and then dismisses the dialog, both only when a
 * callback is set. The isCourse flag switches the wording and the finish-button image between a
 * course and a group.
 */
package com.study.ansteroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.entitylibrary.community.ShowJoinActivityCourseResponse;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodFriendActivityDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvShareGoodFriend;
    private TextView mTvCratePoster;
    private TextView mTvTip;
    private RecyclerView mRvUser;
    private TextView mTvCancel;
    private TextView mTvDate;
    private CallBack callBack;
    private ShowJoinActivityCourseResponse data;
    private CommonAdapter<ShowJoinActivityCourseResponse.DataBean.ListBean> adapter;
    private List<ShowJoinActivityCourseResponse.DataBean.ListBean> datas = new ArrayList<>();
    private Context context;
    private String courseId;
    private ImageView mTvFreeCourse;

    /**
     * Stores the context, which the adapter uses for image loading, then inflates, wires and sizes
     * the dialog; the one-argument constructor reaches here with the bottom dialog style.
     */
    public GoodFriendActivityDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    protected GoodFriendActivityDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public GoodFriendActivityDialog(@NonNull Context context) {
        this(context, R.style.mbasebottomdialog_style);
    }

    private void init() {
        setContentView(R.layout.dialog_good_friend_activity);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvShareGoodFriend = findViewById(R.id.tv_share_good_friend);
        mTvCratePoster = findViewById(R.id.tv_crate_poster);
        mTvFreeCourse = findViewById(R.id.tv_free_course);
        // This view id is taken from the api library module's R class rather than this app's R.
        mTvTip = findViewById(com.study.apilibrary.R.id.tv_tip);
        mRvUser = findViewById(R.id.user_list);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvDate = findViewById(R.id.tv_date);
        mTvShareGoodFriend.setOnClickListener(view -> {
            if (callBack != null) {
                callBack.shareGoodFriend();
                GoodFriendActivityDialog.this.dismiss();
            }

        });
        mTvCratePoster.setOnClickListener(view -> {
            if (callBack != null) {
                callBack.cratePoster();
                GoodFriendActivityDialog.this.dismiss();
            }
        });

        mTvFreeCourse.setOnClickListener(view -> {
            if (callBack != null) {
                callBack.freeCourse();
                GoodFriendActivityDialog.this.dismiss();
            }
        });

        // The dismiss sits inside the callback check, so with no callback set, tapping cancel
        // leaves the dialog open.
        mTvCancel.setOnClickListener(view -> {
            if (callBack != null) {
                callBack.cancel();
                GoodFriendActivityDialog.this.dismiss();
            }
        });
        // The adapter reads the shared datas list; setData appends to that list and calls
        // notifyDataSetChanged so the grid refreshes.
        adapter = new CommonAdapter<ShowJoinActivityCourseResponse.DataBean.ListBean>(context, R.layout.item_good_friend_user, datas) {

            @Override
            protected void convert(ViewHolder holder, ShowJoinActivityCourseResponse.DataBean.ListBean listBean, int position) {
                // isFalse == 1 marks a real helper whose avatar URL is loaded as a circle; entries
                // added by setData have isFalse 0 and show a gray circle drawable.
                if (listBean.isFalse == 1) {
                    GlideImageHelper.loadCycleImage(context, listBean.avatar, holder.getView(R.id.img_user));
                } else {
                    // Placeholder slot for a helper that has not joined yet
                    GlideImageHelper.loadCycleImage(GoodFriendActivityDialog.this.context, R.drawable.shape_gray_circle, holder.getView(R.id.img_user));
                }
            }

        };
        // Ten columns per row, so for example 12 slots wrap onto two rows.
        mRvUser.setLayoutManager(new GridLayoutManager(context, 10));
        mRvUser.setAdapter(adapter);
    }


    /**
     * Expects non-null data, and when data.data is present, a detail with non-null startTime and
     * endTime. A null data.data leaves every view as it was. Entries are appended to datas, so
     * calling this twice accumulates slots.
     */
    public void setData(ShowJoinActivityCourseResponse data, boolean isCourse) {
        this.data = data;
        if (data.data != null) {
            if (isCourse) {
                mTvTitle.setText("获得" + data.data.detail.actPeople + "个好友助力，即可获得免费听课资格");
                mTvFreeCourse.setImageResource(R.mipmap.btn_chenggong);
            } else {
                mTvTitle.setText("获得" + data.data.detail.actPeople + "个好友助力，即可获得免费入群资格");
                mTvFreeCourse.setImageResource(R.mipmap.btn_shequn);
            }
            // Only isFinished == 1 shows the free-access button alone; any other value shows share
            // and poster instead.
            if (data.data.detail.isFinished == 1) {
                mTvShareGoodFriend.setVisibility(View.GONE);
                mTvCratePoster.setVisibility(View.GONE);
                mTvFreeCourse.setVisibility(View.VISIBLE);
            } else {
                mTvShareGoodFriend.setVisibility(View.VISIBLE);
                mTvCratePoster.setVisibility(View.VISIBLE);
                mTvFreeCourse.setVisibility(View.GONE);
            }
            // Zero or a negative count gives a plain share prompt. Otherwise an unfinished
            // activity shows the count with a share prompt, and a finished one shows the count
            // with a course or group message chosen by isCourse.
            if (data.data.detail.alreadyPeople <= 0) {
                mTvTip.setText("暂无好友帮忙助力，快去分享活动吧");
            } else {
                if (data.data.detail.isFinished == 0) {
                    mTvTip.setText("已有" + data.data.detail.alreadyPeople + "个好友帮忙助力，快去分享活动吧");
                } else {
                    if (isCourse) {
                        mTvTip.setText("已有" + data.data.detail.alreadyPeople + "个好友帮忙助力，可以学习课程了");
                    } else {
                        mTvTip.setText("已有" + data.data.detail.alreadyPeople + "个好友帮忙助力，可以加入社群了");
                    }
                }
            }
            // Dashes in both dates become slashes, so a yyyy-MM-dd value is shown as yyyy/MM/dd,
            // joined by a single dash.
            mTvDate.setText("活动时间：" + data.data.detail.startTime.replace("-", "/") + "-" + data.data.detail.endTime.replace("-", "/"));

            if (data.data.list != null && data.data.list.size() >= 0) {
                datas.addAll(data.data.list);
            }
            // Example: actPeople 5 and alreadyPeople 2 append 3 gray placeholders after the real
            // entries. If alreadyPeople is at least actPeople the loop runs zero times, and a
            // finished activity gets no placeholders.
            if (data.data.detail.isFinished != 1) {
                // Fill the remaining helper slots with placeholders
                for (int i = 0; i < ((data.data.detail.actPeople) - data.data.detail.alreadyPeople); i++) {
                    ShowJoinActivityCourseResponse.DataBean.ListBean bean = new ShowJoinActivityCourseResponse.DataBean.ListBean();
                    bean.isFalse = 0;
                    datas.add(bean);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * One method per button; each is called just before the dialog dismisses.
     */
    public  interface CallBack {
        void shareGoodFriend();
        void cratePoster();
        void freeCourse();
        void cancel();
    }
}
