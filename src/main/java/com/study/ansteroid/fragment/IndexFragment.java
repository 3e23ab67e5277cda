/*
 * Shows the home recommendation screen: a collapsing toolbar with search and ranking buttons over
 * a list of recommended courses. The list is wrapped so that a banner header sits above the
 * courses and a refresh footer sits below them. Each start loads banner data, chains from there
 * into loading the course list, and offers a one-time guide over the search icon. Users can mark
 * or unmark interest in a course, and the row changes locally only after the server accepts it.
 * The isRefresh flag separates the first load from later starts.
 */
package com.study.ansteroid.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.index.AllGroupRankingListActivity;
import com.study.ansteroid.activity.index.SearchCommunityActivity;
import com.study.ansteroid.adapter.IndexBannerAdapter;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.IndexApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.index.IndexDataResponse;
import com.study.entitylibrary.index.InterestedCourseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.apdapter.wrapper.HeaderAndFooterWrapper;
import com.study.viewlibrary.view.CustomDecoration;
import com.study.viewlibrary.viewpager.MZBannerView;

import java.util.ArrayList;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment {

    private MZBannerView mBannerNormal;

    private AppBarLayout mAppbar;
    private CollapsingToolbarLayout ctblBar;
    private ImageView mSearchIcon;
    private ImageView mRankingListIcon;
    /**
     * Stays 1; sent as the page number of the banner request.
     */
    private int page = 1;
    private CommonAdapter<InterestedCourseResponse.DataBean> adapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Course rows at data indexes, each one less than its list position in the wrapper because the
     * header comes first.
     */
    private ArrayList<InterestedCourseResponse.DataBean> listDatas;
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private ArrayList<IndexDataResponse.DataBean.BannerBean> bannerDatas;
    private View footerView;
    private TextView refreshView;
    /**
     * False until the first banner request succeeds; after that, starts load without the wait
     * dialog and do not add the footer again.
     */
    private boolean isRefresh;

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_index);
        page = 1;
        initView();
    }

    private void initView() {
        mAppbar = findViewById(R.id.appbar);
        ctblBar = findViewById(R.id.ctbl_bar);
        mSearchIcon = findViewById(R.id.iv_search);
        mRankingListIcon = findViewById(R.id.iv_ranking_list);
        mToolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.recyclerView);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ctblBar.setTitle("推荐");
        mSearchIcon.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchCommunityActivity.class)));
        mRankingListIcon.setOnClickListener(v -> startActivity(new Intent(getActivity(), AllGroupRankingListActivity.class)));
        ctblBar.setExpandedTitleColor(getResources().getColor(R.color.color_333));
        ctblBar.setCollapsedTitleTextColor(getResources()
                .getColor(R.color.color_333));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bannerDatas = new ArrayList<>();
        mRecyclerView.addItemDecoration(new CustomDecoration(getActivity(),1,R.drawable.line_eee_1,
                SizeUtils.dp2px(15),false));
        initAdapter();
    }

    private void initAdapter() {
        listDatas = new ArrayList<>();
        adapter = new CommonAdapter<InterestedCourseResponse.DataBean>(getActivity(),
                R.layout.item_index_list_new, listDatas) {
            @Override
            protected void convert(ViewHolder holder, InterestedCourseResponse.DataBean bean, int position) {
                GlideImageHelper.loadRoundImage(IndexFragment.this, bean.courseCover,
                        holder.getView(R.id.img_course));
                holder.setText(R.id.tv_course_name, bean.courseName);
                holder.setText(R.id.tv_lecturer, "讲师：" + bean.memberNickname);
                holder.setText(R.id.tv_num_people, String.valueOf(bean.courseInterested) + "人感兴趣");
                // A value of 1 means marked; any other value is drawn as not marked.
                if (bean.isInterested == 1) {
                    holder.setImageResource(R.id.img_interested, R.mipmap.icon_interested_label);
                    holder.setTextColor(R.id.tv_interested, Color.parseColor("#ffffae48"));
                    holder.setText(R.id.tv_interested, "已感兴趣");
                } else {
                    holder.setImageResource(R.id.img_interested, R.mipmap.icon_no_interested_label);
                    holder.setTextColor(R.id.tv_interested, Color.parseColor("#ffdddddd"));
                    holder.setText(R.id.tv_interested, "感兴趣");
                }
                holder.setOnClickListener(R.id.img_interested, view -> {
                    // Passes the state to switch to: 0 to unmark a marked course, 1 otherwise.
                    addOrCancelInterested(position, bean.isInterested == 1 ? 0 : 1);
                });
            }

        };
        // The RecyclerView is given the wrapper, so its positions count the header view, and row
        // updates must be sent to the wrapper.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        View view = View.inflate(getActivity(), R.layout.index_head_view, null);
        mBannerNormal = view.findViewById(R.id.banner_normal);
        headerAndFooterWrapper.addHeaderView(view);
        footerView = View.inflate(getActivity(), R.layout.index_footer_view, null);
        refreshView = footerView.findViewById(R.id.tv_refresh);
        // Stretches the footer's bottom bar to the full screen width, since the footer is inflated
        // without a parent.
        footerView.findViewById(R.id.ll_bottom).getLayoutParams().width = SizeUtils.getScreenWidth(getActivity());
        mRecyclerView.setAdapter(headerAndFooterWrapper);
        // A footer tap reloads only the course list, not the banner.
        refreshView.setOnClickListener(v -> {
            showWaitDialog();
            getCourseInterested();
        });
    }

    /**
     * Sends the new interest state for one course and, on success, sets the local flag, moves the
     * counter by one and redraws only that row. pos is a wrapper position, so with the single
     * header the course sits at pos - 1: tapping the first course gives pos 1 and data index 0.
     */
    public void addOrCancelInterested(int pos, int interested) {
        showWaitDialog();
        IndexApi.addOrCancelCourseInterested("" + listDatas.get(pos - 1).courseId, interested, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                if (interested == 1) {
                    listDatas.get(pos - 1).isInterested = 1;
                    listDatas.get(pos - 1).courseInterested++;
                } else {
                    listDatas.get(pos - 1).isInterested = 0;
                    listDatas.get(pos - 1).courseInterested--;
                }
                headerAndFooterWrapper.notifyItemChanged(pos);
            }

            @Override
            public void onError(int code, String error) {
                hideWaitDialog();
                ToastUtils.showShortSafe(error);
            }
        });
    }


    /**
     * Replaces the whole course list with the server's list; a missing or empty list leaves the
     * current rows in place. Either way it closes the wait dialog opened by initData or by the
     * footer tap.
     */
    public void getCourseInterested() {
        IndexApi.indexCourseInterested(new BaseCallback<InterestedCourseResponse>() {
            @Override
            public void onSuccess(InterestedCourseResponse response) {
                hideWaitDialog();
                if (response.data != null && response.data.size() > 0) {
                    listDatas.clear();
                    listDatas.addAll(response.data);
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String error) {
                hideWaitDialog();
                ToastUtils.showShortSafe(error);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu keeps option items out of this fragment's toolbar.
        menu.clear();
    }

    @Override
    protected void onMBaseResume() {
        super.onMBaseResume();
        mBannerNormal.start();
    }

    @Override
    protected void onMBaseFragmentStart() {
        super.onMBaseFragmentStart();
        // Runs on every start, so the banner and course requests repeat each time this callback
        // fires.
        initData();
        // The guide labelled guide_index highlights the search icon with its own layout; the know
        // view closes it, and taps elsewhere do not.
        NewbieGuide.with(this)
                .setLabel("guide_index")
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mSearchIcon)
                        .setLayoutRes(R.layout.guide_index_search, R.id.know).setEverywhereCancelable(false))
                .show();
    }

    private void initData() {
        if (!isRefresh) {
            showWaitDialog();
        }
        IndexApi.getBannerData(page, new BaseCallback<IndexDataResponse>() {
            @Override
            public void onSuccess(IndexDataResponse response) {
                if (!isRefresh) {
                    // The footer is attached once, on the first success, so it appears only after
                    // data has arrived.
                    headerAndFooterWrapper.addFootView(footerView);
                }
                // The banner is set up only while the local banner list is empty and the response
                // carries banner data, so later responses leave the running banner alone.
                if (bannerDatas.size() == 0 && response.data != null && response.data.banner != null) {
                    bannerDatas.addAll(response.data.banner);
                    mBannerNormal.setPages(bannerDatas, () -> new IndexBannerAdapter());
                    mBannerNormal.setIndicatorVisible(true);
                    mBannerNormal.start();
                }
                // Courses are requested only after the banner call succeeds, and that request is
                // what hides the dialog; a failed banner call skips the course request.
                getCourseInterested();
                // Set only after success, so a failed first load leaves the next start as a first
                // load, with the dialog and the footer.
                isRefresh = true;
            }

            @Override
            public void onError(int code, String error) {
                hideWaitDialog();
                ToastUtils.showShortSafe(error);
            }
        });
    }

    @Override
    protected void onMBasePause() {
        super.onMBasePause();
        // Stops banner auto-scroll while paused; onMBaseResume starts it again.
        mBannerNormal.pause();
    }

}
