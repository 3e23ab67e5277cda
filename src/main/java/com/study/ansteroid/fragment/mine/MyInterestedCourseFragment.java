/*
 * Shows a paged list of the courses the user has marked as interesting, lets the user cancel that
 * interest, and lets a group owner jump from a course to its group. The fragment first reads the
 * owner flag from its arguments, then builds the views and adapter, then loads page 1. Footer
 * pulls load more pages. Each page is appended to listDatas, which the adapter renders directly.
 * Cancelling interest asks for confirmation and then removes the row locally. Tapping a row as
 * owner asks the server whether the user is already in the course's group, and the reply decides
 * between opening the course detail and showing a transfer dialog.
 */
package com.study.ansteroid.fragment.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.activity.index.JoinInCommunityActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.ui.TransferCourseDialog;
import com.study.apilibrary.IndexApi;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.mine.MyInterestedCourseResponse;
import com.study.entitylibrary.mine.TransferCourseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.view.CustomDecoration;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;

/**
 * 我感兴趣的课程
 */
public class MyInterestedCourseFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * The adapter renders this same list, so every add or remove here must be followed by a notify
     * call on the adapter.
     */
    private ArrayList<MyInterestedCourseResponse.DataBean.ListBean> listDatas = new ArrayList<>();
    private CommonAdapter<MyInterestedCourseResponse.DataBean.ListBean> adapter;
    private ImageView mImgNoInterested;
    /**
     * The next page to request. It is raised before a footer load and lowered again in onError, so
     * the next pull retries the same page.
     */
    private int page = 1;
    PullToRefreshView mRefreshView;
    AnsteroidOkCancelTipDialog tipdialog;
    /**
     * Taken from the "type" argument. When false, tapping a row does nothing.
     */
    boolean isGroupOwner = false;

    /**
     * The flag is stored under "type", the key that onMBaseCreateView reads back.
     */
    public static MyInterestedCourseFragment getInstance(boolean type) {
        MyInterestedCourseFragment fragment = new MyInterestedCourseFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_my_interested_course);
        if (getArguments() != null) {
            // Without arguments the flag stays false, so row taps are ignored.
            isGroupOwner = getArguments().getBoolean("type");
        }
        initView();
        initData();
    }

    private void initView() {
        mRefreshView = findViewById(R.id.pull_refresh);
        mRecyclerView = findViewById(R.id.recycler_view_knowledge_quiz_list);
        mImgNoInterested = findViewById(R.id.img_no_interested);
        // initData only appends, so a footer pull just adds the next page after the rows already
        // shown.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        // The header pull is turned off, and page is never reset, so the list only grows while the
        // fragment lives.
        mRefreshView.setEnablePullTorefresh(false);
        adapter = new CommonAdapter<MyInterestedCourseResponse.DataBean.ListBean>(getActivity(), R.layout.item_index_list_new, listDatas) {
            @Override
            protected void convert(ViewHolder holder, MyInterestedCourseResponse.DataBean.ListBean model, int position) {
                GlideImageHelper.loadRoundImage(getActivity(), model.courseCover, (ImageView) holder.getView(R.id.img_course));
                holder.setText(R.id.tv_course_name, model.courseName);
                holder.setText(R.id.tv_lecturer, "讲师：" + model.memberNickname);
                holder.setText(R.id.tv_num_people, String.valueOf(model.courseInterested) + "人感兴趣");
                // Every row uses the same "already interested" icon and colour, since this list
                // only holds courses the user marked.
                holder.setImageResource(R.id.img_interested, R.mipmap.icon_interested_label);
                holder.setTextColor(R.id.tv_interested, Color.parseColor("#ffffae48"));
                holder.setText(R.id.tv_interested, "已感兴趣");
                holder.itemView.setOnClickListener(v -> {
                    if (isGroupOwner)   //判断是否是群管理员
                        showInterestedGroup(model.courseId + "");
                });
                //取消感兴趣
                holder.setOnClickListener(R.id.img_interested, v -> {
                    // The dialog is built anew on each tap and kept in tipdialog. Only the confirm
                    // button sends a change, with interest 0.
                    tipdialog = DialogUtil.getAnsteroidOkCancelTipDialog(getActivity(), "温馨提示",
                            "确定要取消该课程的感兴趣收藏吗？", "确定", "取消",
                            l -> {
                                // position is the one captured when the row was bound. It stays
                                // correct only because the removal path rebinds the rows after the
                                // removed one.
                                addOrCancelInterested(position, 0);
                            },
                            l -> {
                            }, true);
                    tipdialog.show();
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new CustomDecoration(getActivity(), 1, R.drawable.line_eee_1, SizeUtils.dp2px(15)));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 爱好和不喜欢操作
     *
     * @param position 需要更新的index
     * @param interest 1 表示感兴趣 0表示对课程不感兴趣
     */
    public void addOrCancelInterested(int position, int interest) {
        showWaitDialog();
        // The server call is made first. The row is removed only after success, and on error the
        // list stays as it was.
        IndexApi.addOrCancelCourseInterested(listDatas.get(position).courseId + "", interest, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                listDatas.remove(position);
                adapter.notifyItemRemoved(position);//移除当前item，需要更新的才不会是全部
                // For example, with 5 rows and position 1 removed, the list drops to 4 and rows 1
                // to 3 are rebound, so their click handlers capture their new positions.
                adapter.notifyItemRangeChanged(position, listDatas.size() - position);
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    final void showInterestedGroup(String courseId) {
        MineApi.showInterestedGroup(courseId, new BaseCallback<TransferCourseResponse>() {

            @Override
            public void onSuccess(TransferCourseResponse response) {
                // isInGroup 1 opens the course detail. Any other value shows a dialog that opens
                // the join screen with the group id from the same response.
                if (response.data.isInGroup == 1)
                    startActivity(new Intent(getActivity(), CourseDetailActivity.class).putExtra("courseId", response.data.courseId + ""));
                else {
                    TransferCourseDialog dialog = new TransferCourseDialog(getActivity());
                    // The groupId passed into the lambda is ignored. The extra comes from
                    // response.data.groupId.
                    dialog.setData(response.data, groupId -> startActivity(new Intent(getActivity(), JoinInCommunityActivity.class).putExtra("group_id", response.data.groupId + "")));
                    dialog.show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Also ends any footer loading state, although this request is not started by a
                // pull.
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }


    private void initData() {
        MineApi.myInterestedCourse(page, new BaseCallback<MyInterestedCourseResponse>() {
            @Override
            public void onSuccess(MyInterestedCourseResponse response) {
                // A non-empty page is appended. A null or empty page means there is nothing more,
                // so loading more is switched off. If that happens on page 1, the list is swapped
                // for the empty-state image.
                if (response.data.list != null && response.data.list.size() > 0) {
                    listDatas.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                } else {
                    //初始化没数据
                    if (page == 1) {
                        mRefreshView.setVisibility(View.GONE);
                        mImgNoInterested.setVisibility(View.VISIBLE);
                    }
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The page is rolled back so the next pull retries it. Page 1 is never lowered, so
                // it stays at least 1.
                if (page > 1) page--;
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the footer spinner started by a pull.
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }
}
