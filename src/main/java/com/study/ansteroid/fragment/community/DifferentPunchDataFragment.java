/*
 * Shows one group's study statistics for a given type: a line chart and a study-time text sit in a
 * list header, and a two-column grid of six stat cells sits below. getInstance stores the group id
 * and type as arguments. onMBaseCreateView reads them back, builds the views and then requests the
 * data. The success callback fills the chart and the shared cell list and then refreshes the list.
 * The error callback shows the message as a toast.
 */
package com.study.ansteroid.fragment.community;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.study.ansteroid.R;
import com.study.ansteroid.ui.LineChartManage;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.MyPunchDataResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.apdapter.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class DifferentPunchDataFragment extends BaseFragment {
    private RecyclerView mRvPunchData;
    private CommonAdapter<Data> adapter;
    /**
     * This is the same list instance handed to the adapter, so it is changed in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<Data> data = new ArrayList<>();
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LineChart mLineChart;
    /**
     * Reused across responses and cleared before each refill, so chart points never pile up
     * between loads.
     */
    private ArrayList<Entry> values = new ArrayList<>();
    private TextView mTvlearning;
    /**
     * Stays 0 when the fragment has no arguments; groupId stays null in that case.
     */
    private int type;
    private String groupId;

    /**
     * The keys "type" and "group_id" must match the ones read in onMBaseCreateView, or the request
     * goes out with default values.
     */
    public static DifferentPunchDataFragment getInstance(String groupid, int type) {
        DifferentPunchDataFragment fragment = new DifferentPunchDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("group_id", groupid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_different_punch_data);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            groupId = getArguments().getString("group_id");
        }
        // initView must run before initData, since the callback writes to the chart, the text view
        // and the wrapper that initView creates.
        initView();
        initData();
    }

    private void initView() {
        mRvPunchData = findViewById(R.id.rv_my_data);
        adapter = new CommonAdapter<Data>(getActivity(), R.layout.item_push_data_boy, data) {
            @Override
            protected void convert(ViewHolder holder, Data s, int position) {
                holder.setText(R.id.tv_title, s.title);
                // Concatenating with an empty string turns the int into text, so a count of 12 is
                // shown as "12".
                holder.setText(R.id.tv_num, "" + s.num);
                holder.setText(R.id.tv_unit, s.unit);
                holder.setImageResource(R.id.iv_icon, s.iconId);
            }
        };
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        // The header is inflated with no parent, and its chart and text view are found inside it
        // rather than in the fragment layout.
        View view = View.inflate(getActivity(), R.layout.item_push_data_head, null);
        mLineChart = view.findViewById(R.id.mLineChar);
        mTvlearning = view.findViewById(R.id.tv_learning_time);
        headerAndFooterWrapper.addHeaderView(view);
        mRvPunchData.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The wrapper is attached instead of the bare adapter so that the header is shown; later
        // refreshes must also go through the wrapper.
        mRvPunchData.setAdapter(headerAndFooterWrapper);
    }

    private void initData() {
        CommunityApi.punchData(groupId, type, new BaseCallback<MyPunchDataResponse>() {
            @Override
            public void onSuccess(MyPunchDataResponse response) {
                // An empty or null study list skips the chart update, leaving whatever the chart
                // showed before.
                if (response.data.studyList != null && response.data.studyList.size() > 0) {
                    List<String> date = new ArrayList<>();
                    values.clear();
                    for (int i = 0; i < response.data.studyList.size(); i++) {
                        // The x value is the list index and the y value is the time, so three days
                        // give points at x 0, 1 and 2, with labels from date at the same indexes.
                        values.add(new Entry(i, response.data.studyList.get(i).time));
                        date.add(response.data.studyList.get(i).day);
                    }
                    LineChartManage chartManage = new LineChartManage(mLineChart, getActivity());
                    chartManage.init(values, date);
                }
                // Set whether or not the chart was updated.
                mTvlearning.setText("" + response.data.detail.studyTime);
                // Replaces the grid contents with exactly six cells in this fixed order.
                data.clear();
                for (int i = 0; i < 6; i++) {
                    switch (i) {
                        case 0:
                            data.add(new Data("累计学习", R.mipmap.icon_cumulative_learning_time, response.data.detail.studyDay, "天"));
                            break;
                        case 1:
                            data.add(new Data("学习课程数量", R.mipmap.daka_icon_kecheng, response.data.detail.courseCount, "节"));
                            break;
                        case 2:
                            data.add(new Data("记录笔记数量", R.mipmap.daka_icon_biji, response.data.detail.notesCount, "条"));
                            break;
                        case 3:
                            data.add(new Data("连续学习", R.mipmap.daka_icon_lianxu, response.data.detail.continuousDay, "天"));
                            break;
                        case 4:
                            data.add(new Data("知识库查看数量", R.mipmap.daka_icon_zsc, response.data.detail.knowledgeCount, "条"));
                            break;
                        case 5:
                            data.add(new Data("提问数量", R.mipmap.daka_icon_tiwen, response.data.detail.questionCount, "次"));
                            break;
                        default:
                            break;
                    }
                }
                // Notifies the wrapper, which holds the header, so both the header and the six
                // cells are redrawn.
                headerAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // Only reports the message; the chart and grid keep their current contents.
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Holds one grid cell: label, icon resource, count and unit text. As a non-static inner class,
     * each instance holds a reference to its fragment.
     */
    public class Data {
        public String title;
        public int iconId;
        public int num;
        public String unit;

        public Data(String title, int iconId, int num, String unit) {
            this.title = title;
            this.iconId = iconId;
            this.num = num;
            this.unit = unit;
        }
    }
}
