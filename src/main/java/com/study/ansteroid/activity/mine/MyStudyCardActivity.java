/*
 * Shows the user's discount cards as a paged pull-to-refresh list, loaded through
 * MineApi.getStudyList and filtered by the "courseId" and "group_id" extras. Pulling the header
 * resets the page to 1 and pulling the footer moves to the next page; both paths call initData,
 * which replaces the list on page 1 and appends to it on later pages. The "type" extra sets what a
 * tap on a usable card does: types 1–4 post the card on an EventBus tag and close the screen, and
 * any other value opens PromoCodeDetailActivity. A "tags_pay_success" event reloads from page 1,
 * and the activity is pushed onto SealAppContext in init and popped in onDestroy.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.PromoCodeDetailActivity;
import com.study.ansteroid.helper.SealAppContext;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.MyStudyListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的学习卡
 */
public class MyStudyCardActivity extends TitleBarActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private RecyclerView mRvStudyCardList;
    /**
     * Backing list shared by reference with the adapter; it is changed in place and then announced
     * with notifyDataSetChanged, so it must not be reassigned.
     */
    private List<MyStudyListResponse.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * One-based page number sent with each request; header refresh and payment success set it back
     * to 1, footer refresh increases it.
     */
    private int page = 1;
    private CommonAdapter<MyStudyListResponse.DataBean.ListBean> adapter;
    private PullToRefreshView mRefreshView;
    private LinearLayout mLlNoData;
    /**
     * Passed unchanged to getStudyList as filters; either is null when the caller did not supply
     * that extra.
     */
    private String courseId, groupId;
    /**
     * Caller's mode from the "type" extra, 0 when absent; values 1 to 4 turn a tap on a usable
     * card into a selection result instead of a detail view.
     */
    int type = 0;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_study_card;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("我的优惠券");
        SealAppContext.getInstance().pushActivity(this);
        type = getIntent().getIntExtra("type", 0);
        courseId = getIntent().getStringExtra("courseId");
        groupId = getIntent().getStringExtra("group_id");
        initView();
        // The wait dialog is shown only for the first load; onFinish hides it again, and refreshes
        // call hideWaitDialog while no dialog is showing.
        showWaitDialog();
        initData();
    }

    private void initView() {
        mRvStudyCardList = findViewById(R.id.rv_study_card_list);
        mRefreshView = findViewById(R.id.refresh_view);
        mLlNoData = findViewById(R.id.ll_no_data);
        mRefreshView.setOnHeaderRefreshListener(this);
        mRefreshView.setOnFooterRefreshListener(this);
        mRvStudyCardList.setLayoutManager(new LinearLayoutManager(this));
        mRvStudyCardList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the first, gets a 10dp gap above it.
                outRect.top = SizeUtils.dp2px(10);
            }
        });
        adapter = new CommonAdapter<MyStudyListResponse.DataBean.ListBean>(this, R.layout.item_study_card_list, datas) {
            @Override
            protected void convert(ViewHolder holder, MyStudyListResponse.DataBean.ListBean bean, int position) {
                // cdcType 0 and 2 count as usable (no badge, card enabled), 1 shows "已使用" and 3
                // shows "已过期" with the card disabled; any other value sets none of these.
                if (bean.cdcType == 0 || bean.cdcType == 2) {
                    holder.setVisible(R.id.tv_card_status, false);
                    holder.getView(R.id.card).setEnabled(true);
                } else if (bean.cdcType == 1) {
                    holder.setVisible(R.id.tv_card_status, true);
                    holder.setText(R.id.tv_card_status, "已使用");
                    holder.getView(R.id.card).setEnabled(false);
                } else if (bean.cdcType == 3) {
                    holder.setVisible(R.id.tv_card_status, true);
                    holder.setText(R.id.tv_card_status, "已过期");
                    holder.getView(R.id.card).setEnabled(false);
                }
                // cdcIdentity 1 marks a course card that shows courseName; every other value is
                // shown as a group card with groupName, where a non-free card shows its
                // cheapQuota, so cheapQuota 20 yields "优惠方案：优惠20元".
                if (bean.cdcIdentity == 1) {
                    holder.setText(R.id.tv_card_name, bean.courseName);
                    if (bean.isFree == 1) {
                        holder.setText(R.id.tv_promo_style, "优惠方案：免费学习课程");
                    } else {
                        holder.setText(R.id.tv_promo_style, "优惠方案：减免学习课程");
                    }
                } else {
                    holder.setText(R.id.tv_card_name, bean.groupName);
                    if (bean.isFree == 1) {
                        holder.setText(R.id.tv_promo_style, "优惠方案：免费入群");
                    } else {
                        holder.setText(R.id.tv_promo_style, "优惠方案：优惠" + bean.cheapQuota + "元");
                    }
                }
                // Shows the add time and the expiry time joined by "至"; the empty-string prefix
                // makes the concatenation a String even if cdcAddTime is not one.
                holder.setText(R.id.tv_validity_time, "" + bean.cdcAddTime + "至" + bean.outtime);
                holder.setText(R.id.tv_get_time, "获取时间：" + bean.cdcAddTime);
                holder.itemView.setOnClickListener((view) -> {
                    // Used cards open the detail page in read-only mode (study_type false),
                    // expired cards only show a toast, and usable cards depend on type.
                    if (bean.cdcType == 1) {
                        startActivity(new Intent(MyStudyCardActivity.this, PromoCodeDetailActivity.class).putExtra("codeIds", bean.cdcId).putExtra("study_type", false));
                    } else if (bean.cdcType == 3) {
                        ToastUtils.showShortSafe("该优惠卷已经过期了");
                    } else {
                        // Types 3 and 4 post on the same tag, so subscribers cannot tell them
                        // apart; the posted object is the tapped ListBean itself.
                        if (type == 1) {
                            EventBus.getDefault().post(bean, "tag_select_promo_code");
                            finish();
                        } else if (type == 2) {
                            EventBus.getDefault().post(bean, "tag_dialog_select_promo_code");
                            finish();
                        } else if (type == 3) {
                            EventBus.getDefault().post(bean, "tag_activity_select_promo_code");
                            finish();
                        } else if (type == 4) {
                            EventBus.getDefault().post(bean, "tag_activity_select_promo_code");
                            finish();
                        } else {
                            startActivity(new Intent(MyStudyCardActivity.this, PromoCodeDetailActivity.class).putExtra("codeIds", bean.cdcId).putExtra("study_type", true));
                        }

                    }
                });
            }
        };
        mRvStudyCardList.setAdapter(adapter);
    }

    private void initData() {
        MineApi.getStudyList(courseId, groupId, page, new BaseCallback<MyStudyListResponse>() {
            @Override
            public void onSuccess(MyStudyListResponse myStudyListResponse) {
                // A null data block on page 1 shows the empty view; on later pages the current
                // list stays as it is.
                if (myStudyListResponse.data != null) {
                    // Clearing only on page 1 lets a header refresh replace the list while footer
                    // loads append to it.
                    if (page == 1) {
                        datas.clear();
                    }
                    if (myStudyListResponse.data.list != null && myStudyListResponse.data.list.size() > 0) {
                        datas.addAll(myStudyListResponse.data.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty later page means there is nothing more to load, and the rows
                        // already shown are kept.
                        if (page == 1) {
                            mLlNoData.setVisibility(View.VISIBLE);
                            mRefreshView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (page == 1) {
                        mLlNoData.setVisibility(View.VISIBLE);
                        mRefreshView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Undoing the increment from onFooterRefresh makes the next footer pull request
                // the same page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
                // Both indicators are completed because either a header or a footer pull may have
                // started this request.
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page number is increased before the request and is rolled back when the request
        // fails.
        page++;
        initData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes onSuccess clear the old rows before adding the new ones.
        page = 1;
        initData();
    }

    @Subscriber(tag = "tags_pay_success")
    public void paySuccess(boolean update) {
        // The list is cleared at once, without notifying the adapter, and is refilled when the
        // page 1 response arrives.
        datas.clear();
        page = 1;
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the pushActivity call in init.
        SealAppContext.getInstance().popActivity(this);
    }
}
