/*
 * Shows a group's courses in a checkable, paged list and reports the user's choice, in one of
 * three modes taken from the "type" extra: 1 picks courses, 2 adds to an existing set, 3 removes
 * from a set passed in. In modes 1 and 2, init fetches pages through CommunityApi; in mode 3 it
 * only decodes the Gson list from the intent. initView wires the adapter, row toggling, footer
 * paging and the "完成" button. On confirm the result list is posted on EventBus under the tag
 * "select_activity_course" and the activity finishes; mode 3 with "is_et" set first deletes on the
 * server. The data list backs the adapter, selectData collects the result and page tracks paging.
 */
package com.study.ansteroid.activity.community;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.ActivityCourseListResponse;
import com.study.entitylibrary.community.ActivityDetailResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.MultiItemTypeAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SelectActivityCourseActivity extends TitleBarActivity {
    private String groupId;
    private TextView mRightText;
    private RecyclerView mRVCourserList;
    /**
     * Same list instance is handed to the adapter, so adding to it and calling notify refreshes
     * the rows.
     */
    private List<ActivityCourseListResponse.DataBean.ListData> data = new ArrayList<>();
    /**
     * Result posted on confirm. In mode 2 it starts pre-filled from the "data" extra. In mode 3 it
     * is rebuilt on each tap and holds the rows to keep.
     */
    private List<ActivityCourseListResponse.DataBean.ListData> selectData = new ArrayList<>();
    /**
     * One-based page number. The footer listener raises it, and onError lowers it again so a
     * failed page can be requested again.
     */
    private int page = 1;
    private CommonAdapter<ActivityCourseListResponse.DataBean.ListData> adapter;
    private PullToRefreshView mRefreshView;
    /**
     * Defaults to 1 when the extra is missing. Any value other than 1 or 2 takes the deletion
     * branch.
     */
    private int type;
    /**
     * In mode 2 this is a comma-separated id string matched against fetched courseId values. In
     * mode 3 it holds the raw JSON list instead.
     */
    private String courseIds;
    /**
     * Only read in mode 3. True makes the confirm button call delete before posting.
     */
    private boolean isEdit = false;
    /**
     * Comma-joined actCourseId values of the checked rows in mode 3, sent to the delete request.
     */
    private StringBuffer ids = new StringBuffer();
    private LinearLayout mLlCourse;
    private TextView mTvCouserNum;
    private TextView mTvSelectedCouserNum;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_course;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        type = getIntent().getIntExtra("type", 1);
        // Must run before the branches below, which use adapter and the header views.
        initView();
        if (type == 1) {
            setAppTitlebarTitle("选择课程");
            initData();
        } else if (type == 2) {
            setAppTitlebarTitle("增加课程");
            courseIds = getIntent().getStringExtra("courseId");
            // Each decoded entry becomes a row flagged isSelected, so the posted list contains the
            // existing courses plus the newly checked ones.
            String s = getIntent().getStringExtra("data");
            List<ActivityDetailResponse.DataBean.ListBean> listBeans = new Gson().fromJson(s, new TypeToken<List<ActivityDetailResponse.DataBean.ListBean>>() {
            }.getType());
            for (int i = 0; i < listBeans.size(); i++) {
                ActivityCourseListResponse.DataBean.ListData datas = new ActivityCourseListResponse.DataBean.ListData();
                datas.courseId = listBeans.get(i).courserId;
                datas.memberNickname = listBeans.get(i).memberNickname;
                datas.courseCoverUrl = listBeans.get(i).courseCover;
                datas.courseName = listBeans.get(i).courseName;
                datas.actCourseId = listBeans.get(i).actCourseId;
                datas.isSelected = true;
                selectData.add(datas);
            }
            // Loads page 1. Fetched rows whose id appears in courseIds come back checked and
            // locked.
            initData();
        } else {
            setAppTitlebarTitle("删除课程");
            // There is no network load in this mode, so the count header is hidden and the list
            // comes only from the intent.
            mLlCourse.setVisibility(View.GONE);
            courseIds = getIntent().getStringExtra("data");
            List<ActivityDetailResponse.DataBean.ListBean> listBeans = new Gson().fromJson(courseIds, new TypeToken<List<ActivityDetailResponse.DataBean.ListBean>>() {
            }.getType());
            for (int i = 0; i < listBeans.size(); i++) {
                ActivityCourseListResponse.DataBean.ListData datas = new ActivityCourseListResponse.DataBean.ListData();
                datas.courseId = listBeans.get(i).courserId;
                datas.memberNickname = listBeans.get(i).memberNickname;
                datas.courseCoverUrl = listBeans.get(i).courseCover;
                datas.courseName = listBeans.get(i).courseName;
                datas.actCourseId = listBeans.get(i).actCourseId;
                // Rows go into data with isSelect left false, so all start unchecked. Checking a
                // row marks it for deletion.
                data.add(datas);
            }
            isEdit = getIntent().getBooleanExtra("is_et", false);
            // No request is made here, so the adapter is refreshed directly.
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mRefreshView = findViewById(R.id.pullToRefreshView);
        mRightText = findViewById(R.id.right_text);
        mRVCourserList = findViewById(R.id.recycler_view_course_list);
        mLlCourse = findViewById(R.id.ll_course);
        mTvCouserNum = findViewById(R.id.tv_course_num);
        mTvSelectedCouserNum = findViewById(R.id.tv_selected_course_num);

        mRightText.setText("完成");
        mRightText.setTextColor(Color.parseColor("#ff666666"));

        mRightText.setOnClickListener(v -> {
            switch (type) {
                case 1:
                    // With an empty list there is nothing to pick. Otherwise every checked row is
                    // copied into selectData.
                    if (data == null || data.size() <= 0) {
                        ToastUtils.showShortSafe("请选择课程");
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isSelect) {
                            selectData.add(data.get(i));
                        }
                    }
                    if (selectData.size() <= 0) {
                        ToastUtils.showShortSafe("请选择课程");
                        return;
                    }
                    EventBus.getDefault().post(selectData, "select_activity_course");
                    finish();
                    break;
                case 2:
                    if (data == null || data.size() <= 0) {
                        ToastUtils.showShortSafe("请选择课程");
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        // Skips rows that are already in the set (isSelected), because selectData
                        // already holds them. Example: courseIds "3,7" and the user also checks
                        // course 9; the posted list is the entries from the intent plus row 9.
                        if (data.get(i).isSelect && !data.get(i).isSelected) {
                            selectData.add(data.get(i));
                        }
                    }
                    if (selectData.size() <= 0) {
                        ToastUtils.showShortSafe("请选择课程");
                        return;
                    }
                    EventBus.getDefault().post(selectData, "select_activity_course");
                    finish();
                    break;
                case 3:
                    // Unchecked courses are kept; checked ones are collected for deletion
                    ids.setLength(0);
                    // Cleared so that a tap ending in a toast does not leave rows behind for the
                    // next tap.
                    selectData.clear();
                    for (int i = 0; i < data.size(); i++) {
                        if (!data.get(i).isSelect) {
                            selectData.add(data.get(i));
                        } else {
                            ids.append(data.get(i).actCourseId).append(",");
                        }
                    }
                    if (ids.length() <= 0) {
                        ToastUtils.showShortSafe("请选择课程");
                        return;
                    }
                    // Drops the trailing comma, e.g. "12,15," becomes "12,15".
                    ids.deleteCharAt(ids.length() - 1);
                    // Refuses when every row is checked, since nothing would remain.
                    if (selectData == null || selectData.size() <= 0) {
                        ToastUtils.showShortSafe("不能删除所有课程");
                        return;
                    }
                    if (isEdit) {
                        delete();
                    } else {
                        EventBus.getDefault().post(selectData, "select_activity_course");
                        finish();
                    }
                    break;
            }
        });

        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        // Pull-down refresh is off, so only the footer pull loads more.
        mRefreshView.setEnablePullTorefresh(false);
        // Mode 3 never pages from the server, so the footer load is switched off.
        if (type == 3) {
            mRefreshView.setEnablePullLoadMoreDataStatus(false);
        }
        adapter = new CommonAdapter<ActivityCourseListResponse.DataBean.ListData>(this, R.layout.item__select_activity_courser, data) {
            @Override
            protected void convert(ViewHolder holder, ActivityCourseListResponse.DataBean.ListData listData, int position) {
                GlideImageHelper.loadRoundImage(SelectActivityCourseActivity.this, listData.courseCoverUrl, (ImageView) holder.getView(R.id.img_course));
                holder.setText(R.id.tv_course_name, listData.courseName);
                holder.setText(R.id.tv_lecturer, "讲师: " + listData.memberNickname);
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select_course);
                // On the first bind of a view, its original button drawable is saved in the tag. A
                // recycled view that showed the disabled drawable can then get the original back.
                if (checkBox.getTag() == null) {
                    checkBox.setTag(CompoundButtonCompat.getButtonDrawable(checkBox));
                }
                // Rows both already in the set and checked get the disabled drawable and a
                // disabled item view, so in mode 2 the existing courses cannot be unchecked.
                if (listData.isSelected && listData.isSelect) {
                    holder.itemView.setEnabled(false);
                    checkBox.setButtonDrawable(R.drawable.app_checkbox_disable__selector);
                } else {
                    holder.itemView.setEnabled(true);
                    checkBox.setButtonDrawable((Drawable) checkBox.getTag());
                }
                ((CheckBox) holder.getView(R.id.cb_select_course)).setChecked(listData.isSelect);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Flips the row, then recounts every checked row. In mode 2 the count includes the
                // pre-checked ones, matching the initial value of s.length.
                data.get(position).isSelect = !data.get(position).isSelect;
                int count = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect) {
                        count++;
                    }
                }
                mTvSelectedCouserNum.setText("已经选择: " + count + "节");
                adapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRVCourserList.setLayoutManager(new LinearLayoutManager(this));
        mRVCourserList.addItemDecoration(new DeliverLine());
        mRVCourserList.setAdapter(adapter);
    }

    /**
     * On success the rows to keep are posted and the activity closes. On error it stays open with
     * a toast, and the next tap rebuilds ids before retrying.
     */
    private void delete() {
        showWaitDialog();
        CommunityApi.deleteActivityCourse(ids.toString(), new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                hideWaitDialog();
                EventBus.getDefault().post(selectData, "select_activity_course");
                finish();
            }

            @Override
            public void onError(int code, String error) {
                hideWaitDialog();
                ToastUtils.showShortSafe(error);
            }
        });
    }

    private void initData() {
        CommunityApi.getActivityCouserList(groupId, page, new BaseCallback<ActivityCourseListResponse>() {
            @Override
            public void onSuccess(ActivityCourseListResponse data) {
                // Reaching the last page turns off footer loading, so no further page is
                // requested.
                if (data.data.currentPage == data.data.lastPage) {
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }
                if (data.data.data != null && data.data.data.size() > 0) {
                    if (type == 2) {
                        // Ids are compared as strings. With courseIds "3,7", a fetched row with
                        // courseId 7 becomes checked and isSelected.
                        String[] s = courseIds.split(",");
                        for (int i = 0; i < data.data.data.size(); i++) {
                            boolean isAdd = false;
                            for (int j = 0; j < s.length; j++) {
                                if (s[j].equals(String.valueOf(data.data.data.get(i).courseId))) {
                                    data.data.data.get(i).isSelect = true;
                                    data.data.data.get(i).isSelected = true;
                                    isAdd = true;
                                }
                            }
                            // Unmatched rows with status 1 are dropped. The i-- keeps the element
                            // that shifted into index i from being skipped.
                            if (!isAdd) {
                                if (data.data.data.get(i).status == 1) {
                                    data.data.data.remove(i);
                                    i--;
                                }
                            }
                        }
                        // The count shows how many ids are in courseIds, not how many fetched rows
                        // matched.
                        mTvSelectedCouserNum.setText("已经选择: " + s.length + "节");
                    } else if (type == 1) {
                        // Same status-1 filtering as mode 2, with no pre-checked rows.
                        for (int i = 0; i < data.data.data.size(); i++) {
                            if (data.data.data.get(i).status == 1) {
                                data.data.data.remove(i);
                                i--;
                            }
                        }
                        mTvSelectedCouserNum.setText("已经选择: 0节");
                    } else {
                        mTvSelectedCouserNum.setText("已经选择: 0节");
                    }
                    // The total is only set from the first page, because later pages add rows
                    // rather than replace them.
                    if (page == 1) {
                        mTvCouserNum.setText("课程总: " + data.data.total + "节");
                    }
                    // Qualified with the outer class because the callback parameter named data
                    // hides the field. Rows are appended, not replaced.
                    SelectActivityCourseActivity.this.data.addAll(data.data.data);
                    adapter.notifyDataSetChanged();
                } else {
                    // This also runs when a later page comes back empty, hiding the header while
                    // earlier rows stay listed.
                    mLlCourse.setVisibility(View.GONE);
                    ToastUtils.showShortSafe("暂无数据");
                }
            }

            @Override
            public void onError(int code, String error) {
                // Never goes below 1. The next footer pull requests the failed page again.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(error);
            }

            @Override
            public void onFinish() {
                // Stops both refresh indicators once the request ends, so the footer spinner does
                // not stay on.
                super.onFinish();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }
}
