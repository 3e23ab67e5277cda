/*
 * Lists a group's courses page by page, with an optional search by course name that is shown only
 * when type is 2. init reads the extras, builds the views, and loads page 1 through
 * CommunityApi.getCourseList with the current courseName. A search or a footer pull changes
 * courseName or page and then calls initData again. Results either replace or extend the shared
 * lists field that the adapter and the spacing decoration both read. An empty first page swaps the
 * list for a no-content image, and an empty later page turns off load-more.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseDetailActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.AllCourseListResponse;
import com.study.entitylibrary.community.CourseInfoBean;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AllCourseListActivity extends TitleBarActivity {
    private PullToRefreshView mRefreshView;
    private RecyclerView mArticleList;
    private EditText mEtSearch;
    private ImageView mImgNoContent;
    /**
     * This is the name filter sent with every request. It starts empty and changes only when a
     * non-empty search is submitted.
     */
    private String courseName = "";

    private List<CourseInfoBean> lists = new ArrayList<>();
    private CommonAdapter<CourseInfoBean> adapter;
    /**
     * 1-based page of the last request. It is raised by the footer and lowered on failure, and a
     * new search resets it to 1.
     */
    private int page = 1;
    private int type;
    private String groupId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_all_course_list;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        // The type defaults to 2 when the extra is absent, which also keeps the search box
        // visible.
        type = getIntent().getIntExtra("type", 2);
        setAppTitlebarTitle("全部课程");
        initView();
        // The wait dialog is shown only here. Search and footer loads go through initData without
        // it, although onFinish still hides it.
        showWaitDialog();
        initData();
    }

    private void initData() {
        CommunityApi.getCourseList(groupId, type, page, courseName, new BaseCallback<AllCourseListResponse>() {
            @Override
            public void onSuccess(AllCourseListResponse result) {
                // A first-page result, whether from the first load or a fresh search, replaces the
                // rows. Later pages are appended.
                if (page == 1) {
                    lists.clear();
                }
                if (result.data.list != null) {
                    lists.addAll(result.data.list);
                    adapter.notifyDataSetChanged();
                    // Both views are set back to their normal state on success, because an earlier
                    // empty page 1 may have hidden the list.
                    mRefreshView.setVisibility(View.VISIBLE);
                    mImgNoContent.setVisibility(View.GONE);
                } else {
                    // An empty first page swaps the list for the no-content image. An empty later
                    // page means the end was reached, so the user gets a toast and load-more is
                    // turned off.
                    if (page == 1) {
                        mRefreshView.setVisibility(View.GONE);
                        mImgNoContent.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showShortSafe("没有更多了~~");
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Undo the footer's increment so the same page is asked for again. For example, a
                // failed page 4 sets page back to 3, and the next pull retries 4.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });

    }

    private void initView() {
        mEtSearch = findViewById(R.id.et_search);
        // initView runs after init has set type, so this check sees the real value.
        if (type != 2)
            mEtSearch.setVisibility(View.GONE);
        mEtSearch.setOnEditorActionListener((tv, actionId, event) -> {
            // 搜索键或回车键触发搜索
            if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // A blank query is ignored. Because of this, clearing the box does not drop the
                // filter, and the last non-empty name stays in use.
                if (!StringUtil.isEmpty(mEtSearch.getText().toString())) {
                    courseName = mEtSearch.getText().toString();
                    page = 1;
                    // Load-more is turned on again, since an earlier search may have reached its
                    // last page and turned it off.
                    mRefreshView.setEnablePullLoadMoreDataStatus(true);
                    initData();
                }
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });
        mRefreshView = findViewById(R.id.pull_refresh_rv);
        mArticleList = findViewById(R.id.article_list);
        mImgNoContent = findViewById(R.id.img_no_content);
        mArticleList.setLayoutManager(new LinearLayoutManager(this));
        // Header pull is turned off, so new data comes only from the footer, a search, or the
        // first load.
        mRefreshView.setEnablePullTorefresh(false);

        //item 的间距
        mArticleList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 10dp above it. The last item, checked against the current lists
                // size, also gets 10dp below it.
                outRect.top = SizeUtils.dp2px(10);
                if (parent.getChildPosition(view) == lists.size() - 1) {
                    outRect.bottom = SizeUtils.dp2px(10);
                }
            }
        });
        adapter = new CommonAdapter<CourseInfoBean>(this, R.layout.community_detail_list_item, lists) {
            @Override
            protected void convert(ViewHolder holder, CourseInfoBean item, int position) {
                GlideImageHelper.loadRoundImage(AllCourseListActivity.this, item.courseCover, (ImageView) holder.getView(R.id.iv_course_logo));
                holder.setText(R.id.tv_course_name, item.courseName);
                holder.setText(R.id.tv_community_introduction, item.courseIntroduction);
                // The badge is made visible first because holders are reused; a recycled row may
                // have been set to INVISIBLE.
                holder.getView(R.id.bt_buy).setVisibility(View.VISIBLE);
                // Only the first matching state is shown: bought, then in an activity, then
                // discounted. For example, a bought course that is also discounted shows only the
                // bought badge.
                if (item.isCourseUser == 1) {
                    holder.setText(R.id.bt_buy, "已购");
                    holder.setBackgroundRes(R.id.bt_buy, R.drawable.shape_upper_right_corner_red);
                    holder.setTextColor(R.id.bt_buy, Color.parseColor("#e63030"));
                } else if (item.isInActivity == 1) {
                    holder.setText(R.id.bt_buy, "助力中");
                    holder.setBackgroundRes(R.id.bt_buy, R.drawable.shape_upper_right_corner_orange);
                    holder.setTextColor(R.id.bt_buy, Color.parseColor("#FFE8541E"));
                } else if (item.haveDiscount == 1) {
                    holder.setText(R.id.bt_buy, "折扣中");
                    holder.setBackgroundRes(R.id.bt_buy, R.drawable.shape_upper_right_corner_orange);
                    holder.setTextColor(R.id.bt_buy, Color.parseColor("#FFE8541E"));
                } else {
                    // INVISIBLE keeps the badge's space in the layout, so rows line up whether or
                    // not they show a badge.
                    holder.getView(R.id.bt_buy).setVisibility(View.INVISIBLE);
                }
                holder.getConvertView().setOnClickListener(view -> startActivity(new Intent(AllCourseListActivity.this, CourseDetailActivity.class)
                        .putExtra("courseId", item.courseId)));
            }
        };
        mArticleList.setAdapter(adapter);
        // The page is raised before loading, and onError lowers it again if the request fails.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
    }
}
