/*
 * Shows a period ranking board: initData asks IndexApi.rankingList for the current period, tab and
 * metric, puts the top three entries on a podium and the rest in a RecyclerView. The fields type,
 * typeTabLayout and typeRanking are shared by the adapter's convert, the header labels and
 * initData. A change to any of them only shows after initData runs again. That happens on the
 * EventBus tag "ranking_list_switch" and when either metric tab is clicked. The host must be
 * AllGroupRankingListActivity, because the period is read from it when the view is created.
 */
package com.study.ansteroid.fragment.index;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.index.AllGroupRankingListActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.IndexApi;
import com.study.entitylibrary.index.RankingListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 不同类型的排行列表
 */

public class DifferentRankingListFragment extends BaseFragment {
    /**
     * Assigned by DifferentRankingListFragment_ViewBinding; tv_number and tv_second_num double as
     * the two metric tabs handled in onViewClicked.
     */
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_second_num)
    TextView mTvSecondNum;
    /**
     * This id comes from com.study.apilibrary.R, not the app's own R.
     */
    @BindView(com.study.apilibrary.R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.img_proxime_accessit)
    ImageView mIvProximeAccessit;
    @BindView(R.id.tv_proxime_accessit_name)
    TextView mTvProximeAccessitName;
    @BindView(R.id.tv_proxime_accessit_num)
    TextView mTvProximeAccessitNum;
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
    @BindView(R.id.ranking_list)
    RecyclerView mRvRankingList;
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * Renders datas; initData clears and refills that same list and then notifies this adapter.
     */
    private CommonAdapter<RankingListResponse.DataBean.ListBean> adapter;
    /**
     * Read from the "tab_layout" argument; 1, 2 and 3 pick the label sets, and any other value
     * leaves the labels and counts untouched.
     */
    private int typeTabLayout;
    /**
     * The default 3 holds only until onMBaseCreateView copies the host activity's type, or updata
     * replaces it.
     */
    private int type = 3;//(1 => 周，2 => 月，3=>季)
    private int typeRanking = 1;//(1 => 第一项指标，2 => 第二项指标)
    private List<RankingListResponse.DataBean.ListBean> datas = new ArrayList<>();

    /**
     * Only tabLayout is stored, under "tab_layout"; the period is taken from the host activity in
     * onMBaseCreateView.
     */
    public static DifferentRankingListFragment getInstance(int type, int tabLayout) {
        DifferentRankingListFragment fragment = new DifferentRankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_layout", tabLayout);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_different_ranking_list);
        super.onMBaseCreateView(savedInstanceState);

        if (getArguments() != null) {
            // Casts the host to AllGroupRankingListActivity, so any other host throws
            // ClassCastException here; the branch runs only when arguments exist, which
            // getInstance always sets.
            type = ((AllGroupRankingListActivity) getActivity()).type;
            typeTabLayout = getArguments().getInt("tab_layout");
        }

        adapter = new CommonAdapter<RankingListResponse.DataBean.ListBean>(getActivity(), R.layout.item_ranking_list, datas) {
            @Override
            protected void convert(ViewHolder holder, RankingListResponse.DataBean.ListBean listBean, int position) {
                // Rows start after the three podium places, so position 0 shows rank 4; position +
                // 4 is added as ints before the "" concatenation, e.g. position 2 gives "6".
                holder.setText(R.id.tv_ranking, position + 4 + "");
                GlideImageHelper.loadCycleImage(getActivity(), listBean.avater, holder.getView(R.id.img_head));
                holder.setText(R.id.tv_name, listBean.name);
                // Picks the label from the tab and the metric in effect when the row is bound; an
                // unknown tab leaves whatever tv_num text the holder already had.
                switch (typeTabLayout) {
                    case 1:
                        if (typeRanking == 1) {
                            holder.setText(R.id.tv_num, "小行星人数:  " + listBean.counts);
                        } else {
                            holder.setText(R.id.tv_num, "时长:  " + listBean.counts + "分钟");
                        }
                        break;
                    case 2:
                        if (typeRanking == 1) {
                            holder.setText(R.id.tv_num, "课程数量:  " + listBean.counts);
                        } else {
                            holder.setText(R.id.tv_num, "收听人数:  " + listBean.counts);
                        }
                        break;
                    case 3:
                        if (typeRanking == 1) {
                            holder.setText(R.id.tv_num, "感兴趣人数:  " + listBean.counts);
                        } else {
                            holder.setText(R.id.tv_num, "学习人数:  " + listBean.counts);
                        }
                        break;
                }
            }
        };
        mRvRankingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvRankingList.addItemDecoration(new DeliverLine(1, 1, Color.parseColor("#eeeeee")));
        mRvRankingList.setAdapter(adapter);

        // These tab captions use the same metric pairs that convert and the podium show.
        switch (typeTabLayout) {
            case 1:
                mTvNumber.setText("行星人数");
                mTvSecondNum.setText("课程时长");
                break;
            case 2:
                mTvNumber.setText("课程数量");
                mTvSecondNum.setText("收听人数");
                break;
            case 3:
                mTvNumber.setText("感兴趣人数");
                mTvSecondNum.setText("学习人数");
                break;
        }
        // Focus goes to the ScrollView and the RecyclerView is made unfocusable, so the list does
        // not take focus when its data arrives and pull the scroll position down to it.
        sv.setFocusable(true);
        sv.setFocusableInTouchMode(true);
        sv.requestFocus();
        mRvRankingList.setFocusable(false);

        initData();
    }

    /**
     * Every reload goes through here, using whatever type, typeTabLayout and typeRanking hold at
     * call time; the wait dialog shown here is hidden in onFinish.
     */
    private void initData() {
        showWaitDialog();
        IndexApi.rankingList(type, typeTabLayout, typeRanking, new BaseCallback<RankingListResponse>() {
            @Override
            public void onSuccess(RankingListResponse response) {
                // The countdown text comes from response.data.detail.day; a type outside 1 to 3
                // leaves the tip and date as they were.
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

                // On a null or empty list nothing below runs, so the podium and rows keep what the
                // previous response showed. With one or two entries the empty podium slots read
                // "虚位以待" with no count, as in GroupRankingListActivity.
                if (response.data.list != null && response.data.list.size() > 0) {
                    // The real size is kept before padding so the checks further down know which
                    // slots hold placeholders.
                    int count = response.data.list.size();
                    // Padding to three lets the get(0..2) calls and the three remove(0) calls
                    // below run without an index error; e.g. with 2 entries one placeholder is
                    // appended.
                    while (response.data.list.size() < 3) {
                        RankingListResponse.DataBean.ListBean empty = new RankingListResponse.DataBean.ListBean();
                        empty.name = "虚位以待";
                        response.data.list.add(empty);
                    }
                    // Index 1 fills the left slot, 0 the first place and 2 the third, matching the
                    // podium layout.
                    switch (typeTabLayout) {
                        case 1:
                            if (typeRanking == 1) {
                                mTvProximeAccessitNum.setText("小行星人数:  " + response.data.list.get(1).counts);
                                mTvTheFirstNum.setText("小行星人数:  " + response.data.list.get(0).counts);
                                mTvThirdNum.setText("小行星人数:  " + response.data.list.get(2).counts);
                            } else {
                                mTvProximeAccessitNum.setText("时长:  " + response.data.list.get(1).counts + "分钟");
                                mTvTheFirstNum.setText("时长:  " + response.data.list.get(0).counts + "分钟");
                                mTvThirdNum.setText("时长:  " + response.data.list.get(2).counts + "分钟");
                            }
                            break;
                        case 2:
                            if (typeRanking == 1) {
                                mTvProximeAccessitNum.setText("课程数量:  " + response.data.list.get(1).counts);
                                mTvTheFirstNum.setText("课程数量:  " + response.data.list.get(0).counts);
                                mTvThirdNum.setText("课程数量:  " + response.data.list.get(2).counts);
                            } else {
                                mTvProximeAccessitNum.setText("收听人数:  " + response.data.list.get(1).counts);
                                mTvTheFirstNum.setText("收听人数:  " + response.data.list.get(0).counts);
                                mTvThirdNum.setText("收听人数:  " + response.data.list.get(2).counts);
                            }
                            break;
                        case 3:
                            if (typeRanking == 1) {
                                mTvProximeAccessitNum.setText("感兴趣人数:  " + response.data.list.get(1).counts);
                                mTvTheFirstNum.setText("感兴趣人数:  " + response.data.list.get(0).counts);
                                mTvThirdNum.setText("感兴趣人数:  " + response.data.list.get(2).counts);
                            } else {
                                mTvProximeAccessitNum.setText("学习人数:  " + response.data.list.get(1).counts);
                                mTvTheFirstNum.setText("学习人数:  " + response.data.list.get(0).counts);
                                mTvThirdNum.setText("学习人数:  " + response.data.list.get(2).counts);
                            }
                            break;
                    }
                    // Clears the count of slots filled by placeholders; e.g. count 1 clears both
                    // the second and third place counts.
                    if (count < 2) {
                        mTvProximeAccessitNum.setText("");
                    }
                    if (count < 3) {
                        mTvThirdNum.setText("");
                    }

                    mTvProximeAccessitName.setText(response.data.list.get(1).name);
                    mTvTheFirstName.setText(response.data.list.get(0).name);
                    mTvThirdName.setText(response.data.list.get(2).name);

                    // Each place gets its own stroke colour around a 2-wide circular avatar.
                    GlideImageHelper.loadCircleStrokeImage(getActivity(), response.data.list.get(1).avater, mIvProximeAccessit, 2, "#FF91BBDE");
                    GlideImageHelper.loadCircleStrokeImage(getActivity(), response.data.list.get(0).avater, mIvTheFirst, 2, "#FFF7C63B");
                    GlideImageHelper.loadCircleStrokeImage(getActivity(), response.data.list.get(2).avater, mIvThird, 2, "#FFF99456");

                    // the top three are shown above, the list holds the rest
                    for (int i = 0; i < 3; i++) {
                        response.data.list.remove(0);
                    }

                    datas.clear();
                    datas.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure only a toast is shown; the podium and rows keep their earlier
                // content.
                ToastUtils.showShortSafe(errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Pairs with the showWaitDialog call at the start of initData, on success and on
                // error alike.
                hideWaitDialog();
            }
        });
    }

    @Subscriber(tag = "ranking_list_switch")//（1 => 周，2 => 月，3=>季）
    public void updata(int type) {
        this.type = type;
        initData();
    }

    @OnClick({R.id.tv_number, R.id.tv_second_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_number:
                if (typeRanking == 2) {
                    mTvNumber.setTextColor(Color.parseColor("#fffbb400"));
                    mTvNumber.setBackground(getResources().getDrawable(R.drawable.tv_fffff8e5_bg));
                    mTvSecondNum.setTextColor(Color.parseColor("#999999"));
                    mTvSecondNum.setBackground(getResources().getDrawable(R.drawable.tv_fff5f5f5_bg));
                    typeRanking = 1;
                    initData();
                }
                break;
            case R.id.tv_second_num:
                if (typeRanking == 1) {
                    mTvNumber.setTextColor(Color.parseColor("#999999"));
                    mTvNumber.setBackground(getResources().getDrawable(R.drawable.tv_fff5f5f5_bg));
                    mTvSecondNum.setTextColor(Color.parseColor("#fffbb400"));
                    mTvSecondNum.setBackground(getResources().getDrawable(R.drawable.tv_fffff8e5_bg));
                    typeRanking = 2;
                    initData();
                }
                break;
        }
    }
}
