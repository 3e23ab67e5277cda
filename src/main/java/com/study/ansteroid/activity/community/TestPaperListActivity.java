/*
 * Shows a paged list of test papers for the group given by the group_id extra, loading one page
 * per footer pull and appending it to datas, which the adapter renders. The filter image in the
 * title bar fetches types once, puts an all entry first, and on a pick resets page, datas and
 * load-more before loading again from page one. When is_show_all is 1, rows get a swipe menu that
 * opens an answer screen or flips an item's answerStatus locally and then sends it to the server.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.study.ansteroid.R;
import com.study.ansteroid.adapter.TestPaperListAdapter;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.TestPaperListResponse;
import com.study.entitylibrary.community.TestPaperTypeResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.swipemenurecyclerview.Closeable;
import com.study.viewlibrary.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuCreator;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuItem;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuRecyclerView;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷列表
 */

public class TestPaperListActivity extends TitleBarActivity {

    private PullToRefreshView mRefreshView;
    private ImageView mIvNoTestPaper;
    private TextView mTvTip;
    private SwipeMenuRecyclerView mRvTestPaper;
    private ImageView mRight;

    /**
     * Backing list handed to the adapter; each loaded page is appended to it and a type change
     * clears it.
     */
    private List<TestPaperListResponse.DataBean.ListBean> datas = new ArrayList<>();
    private TestPaperListAdapter adapter;

    private String groupId;
    /**
     * Null until a type is picked, an empty string after picking the all entry, otherwise the
     * chosen type's id as text; it is sent with every list request.
     */
    private String typeId;
    /**
     * 1 turns on the swipe menu and is also passed to the adapter and the list request; any other
     * value, including the default 0 when the extra is absent, leaves rows without a menu.
     */
    private int isShowAll;
    /**
     * 1-based page of the next list request.
     */
    private int page = 1;

    private OptionsPickerView pvOptions;
    /**
     * Picker entries: index 0 is the locally built all entry, so index n maps to the nth type from
     * the server.
     */
    private ArrayList<TestPaperTypeResponse.DataBean> typeList = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("试卷");
        groupId = getIntent().getStringExtra("group_id");
        isShowAll = getIntent().getIntExtra("is_show_all", 0);
        initView();
        // Views are bound before the first load because the load callbacks use mRefreshView and
        // adapter.
        initData();
    }

    private void initView() {
        mRefreshView = findViewById(R.id.swipe_refresh_view);
        mRvTestPaper = findViewById(R.id.test_paper_list);
        mIvNoTestPaper = findViewById(R.id.iv_no_test_paper);
        mTvTip = findViewById(R.id.tv_tip);

        mRight = findViewById(R.id.right_img);
        mRight.setImageResource(R.mipmap.icon_filter);

        mRefreshView.setOnFooterRefreshListener(view -> {
            // page is bumped before the request and is rolled back in onError, so a failed
            // load is requested again on the next pull.
            page++;
            initData();
        });
        // Only footer load-more is used, so new rows arrive only by appending pages or by a filter
        // reset.
        mRefreshView.setEnablePullTorefresh(false);

        mRvTestPaper.setLayoutManager(new LinearLayoutManager(this));
        mRvTestPaper.setHasFixedSize(true);
        mRvTestPaper.addItemDecoration(new DeliverLine(1, 1, getResources().getColor(R.color.color_eee)));
        if (isShowAll == 1) {
            mRvTestPaper.setSwipeMenuCreator(swipeMenuCreator);
            mRvTestPaper.setSwipeMenuItemClickListener(menuItemClickListener);
            mRvTestPaper.setItemAnimator(new DefaultItemAnimator());
        }

        adapter = new TestPaperListAdapter(this, datas, isShowAll);
        mRvTestPaper.setAdapter(adapter);

        mRight.setOnClickListener(view -> {
            // Types are requested only while the list is still empty, so a failed or empty fetch
            // is tried again on the next tap.
            if (typeList.size() <= 0) {
                getTestPaperType();
            } else {
                initOptionPicker();
            }

        });
    }

    /**
     * Requests the current page with the current filter; callers set page and typeId before
     * calling.
     */
    private void initData() {
        CommunityApi.getTestPaperList(groupId, typeId, isShowAll, page, new BaseCallback<TestPaperListResponse>() {
            @Override
            public void onSuccess(TestPaperListResponse response) {
                // On the last page, for example currentPage 3 with lastPage 3, load-more is turned
                // off until a type pick turns it on again.
                if (response.data.currentPage == response.data.lastPage) {
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }
                if (response.data.list != null && response.data.list.size() > 0) {
                    datas.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                    mRefreshView.setVisibility(View.VISIBLE);
                    mIvNoTestPaper.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.GONE);
                } else {
                    // An empty later page changes nothing; only an empty first page swaps the list
                    // for the empty image and tip.
                    if (page == 1) {
                        mRefreshView.setVisibility(View.GONE);
                        mIvNoTestPaper.setVisibility(View.VISIBLE);
                        mTvTip.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                // Page 1 is never decremented, so page stays at least 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the footer loading state started by the pull.
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    private void getTestPaperType() {
        // The wait dialog is closed in onFinish rather than in each branch.
        showWaitDialog();
        CommunityApi.getTestPaperType(groupId, new BaseCallback<TestPaperTypeResponse>() {
            @Override
            public void onSuccess(TestPaperTypeResponse response) {
                if (response.data != null && response.data.size() > 0) {
                    // Entry with only a name; its typeId is never read because index 0 is handled
                    // on its own in the picker callback.
                    TestPaperTypeResponse.DataBean typeAll = new TestPaperTypeResponse.DataBean();
                    typeAll.typeName = "全部";
                    response.data.add(0, typeAll);
                    // Runs only while typeList is empty, as the click handler checks, so entries
                    // are not added twice.
                    typeList.addAll(response.data);
                    initOptionPicker();
                } else {
                    ToastUtils.showShortSafe("暂无分类");
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    private void initOptionPicker() {//条件选择器初始化

        // The picker is built once and its listener reads typeList at pick time; setPicker runs
        // again on every show.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v1) -> {
                //返回的分别是三个级别的选中位置
                if (options1 == 0) {
                    typeId = "";
                } else {
                    // Example: options1 2 selects typeList.get(2), the second server type, whose
                    // typeId is turned into a string.
                    typeId = typeList.get(options1).typeId + "";
                }
                // Fresh first page: load-more is enabled again and old rows are dropped before the
                // request appends new ones.
                page = 1;
                mRefreshView.setEnablePullLoadMoreDataStatus(true);
                datas.clear();
                initData();
            }).build();
        }
        pvOptions.setPicker(typeList);
        pvOptions.show();
    }

    /**
     * Builds two right-side buttons per row, each as wide as the test_paper dimension and as tall
     * as the row; the click listener treats menu position 0 as the answer screen and 1 as the
     * status toggle.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.test_paper);
        SwipeMenuItem deleteItem = new SwipeMenuItem(TestPaperListActivity.this).setBackgroundDrawable(R.drawable.menu_gray_selector)
                .setText("查看")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
        deleteItem = new SwipeMenuItem(TestPaperListActivity.this).setBackgroundDrawable(R.drawable.menu_red_selector)
                .setText(position == 1 ? "下架" : "上架")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed first so the row slides back whatever action follows.
            closeable.smoothCloseMenu();
            // -1: right-side menu
            if (direction == -1) {
                switch (menuPosition) {
                    case 0:
                        // The row's answerId goes to the next screen as a string under answer_id.
                        startActivity(new Intent(TestPaperListActivity.this, GroupOwnerSeeTestAnswerActivity.class)
                                .putExtra("answer_id", datas.get(adapterPosition).answerId + ""));
                        break;
                    case 1:
                        // Toggle: 1 becomes -1 and any other value becomes 1; the new value is
                        // written into datas before the request is sent.
                        if (datas.get(adapterPosition).answerStatus == 1) {
                            datas.get(adapterPosition).answerStatus = -1;
                        } else {
                            datas.get(adapterPosition).answerStatus = 1;
                        }
                        changeAnswerStatus(adapterPosition);
                        break;
                }
            }
        }
    };

    /**
     * Sends the row's answerId with its already toggled answerStatus; on success the row is
     * redrawn to show the new status, on error only the message is shown.
     */
    public void changeAnswerStatus(int adapterPosition) {
        showWaitDialog();
        CommunityApi.changeAnswerStatus(datas.get(adapterPosition).answerId + "", datas.get(adapterPosition).answerStatus, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe(response.msg);
                adapter.notifyItemChanged(adapterPosition);
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Override
    public int getContentViewResId() {
        // Layout holding the refresh view, the list and the empty-state views looked up in
        // initView.
        return R.layout.activity_test_paper_list;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        // Title bar layout that supplies the right_img view used as the filter button.
        return R.layout.title_bar_right_img;
    }
}
