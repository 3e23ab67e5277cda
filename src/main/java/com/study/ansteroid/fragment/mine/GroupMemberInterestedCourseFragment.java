/*
 * Shows a paged list of courses that members of the user's groups are interested in. A header row
 * carries a filter icon that fetches the user's groups and opens a picker to narrow the list to
 * one group. initData requests the current page for the current groupId and appends the results. A
 * footer pull raises page and calls initData again, while a picker choice resets page to 1, clears
 * the list and turns load-more back on before fetching. Tapping a row's interest icon asks the
 * server whether the user is in the group, then opens the course detail or a dialog that leads to
 * joining the group.
 */
package com.study.ansteroid.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.activity.index.JoinInCommunityActivity;
import com.study.ansteroid.activity.mine.InterestedGroupMemberActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.ui.TransferCourseDialog;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.GroupListResponse;
import com.study.entitylibrary.mine.GroupMemberInterestedCourseResponse;
import com.study.entitylibrary.mine.TransferCourseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.apdapter.wrapper.HeaderAndFooterWrapper;
import com.study.viewlibrary.view.CustomDecoration;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;

public class GroupMemberInterestedCourseFragment extends BaseFragment {

    /**
     * The same list object is handed to the adapter, so rows change only by mutating this list and
     * notifying the wrapper.
     */
    private ArrayList<GroupMemberInterestedCourseResponse.DataBean.ListBean> listDatas = new ArrayList<>();
    /**
     * Index 0 is the placeholder "全部" entry added in getGroupLis, so picker positions map to real
     * groups from index 1 on.
     */
    private ArrayList<GroupListResponse.DataBean> groupList = new ArrayList<>();
    private CommonAdapter<GroupMemberInterestedCourseResponse.DataBean.ListBean> adapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private RecyclerView mRecyclerView;
    private ImageView mImgFilter;
    /**
     * One-based page number sent with each request; it is raised before loading more and rolled
     * back when a request fails.
     */
    private int page = 1;
    private OptionsPickerView pvOptions;
    /**
     * Starts null; the picker sets it to an empty string for the first entry or to the chosen
     * group's id.
     */
    private String groupId;
    private TextView mTvGroupName;

    PullToRefreshView mRefreshView;

    public static GroupMemberInterestedCourseFragment getInstance(int type) {
        GroupMemberInterestedCourseFragment fragment = new GroupMemberInterestedCourseFragment();
        Bundle b = new Bundle();
        // Stores the type in the arguments bundle, which the fragment keeps when it is recreated.
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        // The layout must be set before initView looks up its views, and the first load runs only
        // after the adapter is attached.
        setContentView(R.layout.fragment_group_member_interested);
        initView();
        initData();

    }

    private void initView() {
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_knowledge_quiz_list);
        // Raising page before the call means a failed request leaves page one too high, which
        // onError undoes so the same page is asked for next time.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        // Only footer loading is used, so the list is reset only through the group picker.
        mRefreshView.setEnablePullTorefresh(false);
        adapter = new CommonAdapter<GroupMemberInterestedCourseResponse.DataBean.ListBean>(getActivity(), R.layout.item_mine_group_interested_list, listDatas) {
            @Override
            protected void convert(ViewHolder holder, GroupMemberInterestedCourseResponse.DataBean.ListBean listBean, int position) {
                GlideImageHelper.loadRoundImage(getActivity(), listBean.courseCover, ((ImageView) holder.getView(R.id.img_course)));
                holder.setText(R.id.tv_course_name, listBean.courseName);
                holder.setText(R.id.tv_lecturer, "讲师：" + listBean.memberNickname);
                holder.setText(R.id.tv_interested_num, listBean.courseInterested + "人感兴趣");
                // The buy button is shown only when hasCourse equals 1.
                holder.setVisible(R.id.bt_buy, listBean.hasCourse == 1);
                holder.setOnClickListener(R.id.img_interested, view -> showInterestedGroup(listBean.courseId + ""));
                holder.setOnClickListener(R.id.ll_goto, view -> startActivity(new Intent(getActivity(), InterestedGroupMemberActivity.class)
                        .putExtra("courseId", listBean.courseId + "")
                        .putExtra("courseName", listBean.courseName)));
            }
        };
        // The wrapper puts the header row above the adapter's items, so data changes are signalled
        // on the wrapper rather than the inner adapter.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        View head = View.inflate(getContext(), R.layout.item_mine_group_interested_list_head, null);
        mImgFilter = ((ImageView) head.findViewById(R.id.img_filter));
        mTvGroupName = ((TextView) head.findViewById(R.id.tv_group_name));
        headerAndFooterWrapper.addHeaderView(head);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new CustomDecoration(getActivity(), 1, R.drawable.line_eee_1, SizeUtils.dp2px(15)));
        mRecyclerView.setAdapter(headerAndFooterWrapper);

        // The group list is fetched again on every tap, so the picker reflects the server's
        // current groups.
        mImgFilter.setOnClickListener(v -> getGroupLis());


    }

    private void initOptionPicker() {
        // The picker is built once and reused; later taps only hand it fresh data through
        // setPicker.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置

                if (options1 == 0) {
                    // Position 0 is the placeholder, whose groupId was never set, so an empty id
                    // is sent instead of reading it.
                    groupId = "";
                } else {
                    groupId = groupList.get(options1).groupId + "";
                }
                // Switching groups starts over: after loading pages 1 to 3 for one group, picking
                // another requests its page 1 into an emptied list. Load-more is turned back on
                // because an earlier empty page may have switched it off.
                page = 1;
                mTvGroupName.setText(groupList.get(options1).groupName);
                listDatas.clear();
                headerAndFooterWrapper.notifyDataSetChanged();
                mRefreshView.setEnablePullLoadMoreDataStatus(true);
                initData();

            }).build();
        }
        // groupList is cleared and refilled on each fetch, so the picker is given it again before
        // every show.
        pvOptions.setPicker(groupList);
        pvOptions.show();
    }

    private void initData() {
        MineApi.groupUserInterestedCourse(groupId, page, new BaseCallback<GroupMemberInterestedCourseResponse>() {
            @Override
            public void onSuccess(GroupMemberInterestedCourseResponse response) {
                // An empty or null page turns off load-more. The filter path resets page and
                // turns load-more back on for the newly picked group.
                if (response.data.list != null && response.data.list.size() > 0) {
                    // Results are appended, not replaced, which is why the picker path empties the
                    // list before asking for page 1.
                    listDatas.addAll(response.data.list);
                    headerAndFooterWrapper.notifyDataSetChanged();
                } else {
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Page 1 is never rolled back, so page stays at 1 or more.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the footer loading indicator once the request is done.
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }


    private void getGroupLis() {
        MineApi.showUserGroupList(new BaseCallback<GroupListResponse>() {
            @Override
            public void onSuccess(GroupListResponse response) {
                // When the server returns no groups, the picker is not shown and groupList keeps
                // what it held before.
                if (response.data != null && response.data.size() > 0) {
                    groupList.clear();
                    GroupListResponse.DataBean dataBean = new GroupListResponse.DataBean();
                    dataBean.groupName = "全部";
                    groupList.add(dataBean);
                    groupList.addAll(response.data);
                    initOptionPicker();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }
        });
    }


    /**
     * Asks the server about the course's group; when isInGroup is 1 it opens the course detail,
     * otherwise it shows a dialog whose action opens the join screen with the returned group id.
     */
    final void showInterestedGroup(String courseId) {
        MineApi.showInterestedGroup(courseId, new BaseCallback<TransferCourseResponse>() {
            @Override
            public void onSuccess(TransferCourseResponse response) {
                if (response.data.isInGroup == 1) {
                    startActivity(new Intent(getActivity(), CourseDetailActivity.class)
                            .putExtra("courseId", response.data.courseId + ""));

                } else {
                    TransferCourseDialog dialog = new TransferCourseDialog(getActivity());
                    dialog.setData(response.data, v -> {
                        startActivity(new Intent(getActivity(), JoinInCommunityActivity.class)
                                .putExtra("group_id", response.data.groupId + ""));
                    });
                    dialog.show();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }


}
