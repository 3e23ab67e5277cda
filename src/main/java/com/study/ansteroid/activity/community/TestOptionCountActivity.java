/*
 * Shows per-question answer statistics for the quiz named by the "answer_id" extra. initData
 * fetches the counts once and appends them to datas. The adapter then binds each question to a
 * ring pie chart through PieChartManage and to one row per option with its letter, marker, ratio
 * text and selection count. Each slice is that option's share of the question's total selections,
 * and slice colors come from the colors array by option index.
 */
package com.study.ansteroid.activity.community;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.study.ansteroid.R;
import com.study.ansteroid.ui.PieChartManage;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.TestOptionCountResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TestOptionCountActivity extends TitleBarActivity {

    @BindView(R.id.tv_test_name) TextView mTvTestName;
    @BindView(R.id.answer_list) RecyclerView mAnswerList;

    private List<TestOptionCountResponse.DataBean.ListBean> datas = new ArrayList<>();
    private CommonAdapter<TestOptionCountResponse.DataBean.ListBean> adapter;
    private String answerId;
    private LayoutInflater inflater;
    /**
     * Indexed by option position, wrapping around after the tenth option. Entries 2 and 3 are the
     * same color.
     */
    private String[] colors = new String[]{"#FF3BA0FF", "#FF36CBCB", "#FF4DCB73", "#FF4DCB73", "#FFF2637B", "#FF975FE4", "#FF3F37A8", "#FF425D8F", "#FF585D66","#FFBAC1CD"};
    @Override
    public int getContentViewResId() {
        return R.layout.activity_test_option_count;
    }

    /**
     * The adapter and list are wired before initData runs, so the refresh in the response callback
     * has a target.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("答案统计");
        inflater = getLayoutInflater();
        answerId = getIntent().getStringExtra("answer_id");
        adapter = new CommonAdapter<TestOptionCountResponse.DataBean.ListBean>(this, R.layout.item_test_option_count, datas) {
            @Override
            protected void convert(ViewHolder holder, TestOptionCountResponse.DataBean.ListBean bean, int position) {
                // The number shown is the 1-based position.
                holder.setText(R.id.tv_option_question, (position + 1) + "、" + bean.topicName);

                PieChart pieChat = (PieChart) holder.getView(R.id.pie_chat);
                List<PieEntry> data = new ArrayList<>();
                List<Integer> colorList = new ArrayList<>();
                data.clear();
                colorList.clear();
                ((LinearLayout)holder.getView(R.id.ll_option)).removeAllViews();
                ((LinearLayout)holder.getView(R.id.ll_option_two)).removeAllViews();

                for (int i = 0; i < bean.options.size(); i++) {
                    // Options nobody chose get no slice but still get a row below; a slice is the
                    // share of the total, so 3 of 12 selections gives 0.25.
                    if (bean.options.get(i).optionSelectCount > 0) {
                        data.add(new PieEntry(bean.options.get(i).optionSelectCount * 1.0F / bean.topicSelectCount,
                                bean.options.get(i).optionValue));
                        // A color is added only together with its slice, keeping both lists
                        // aligned; it is chosen by option index, so i = 10 reuses colors[0].
                        colorList.add(Color.parseColor(colors[i % colors.length]));
                    }
                    // The row is inflated without a parent and then added to one of the two
                    // containers below.
                    View option = inflater.inflate(R.layout.item_test_option, null, false);
                    View view = option.findViewById(R.id.view);
                    // The drawable is looked up by a name built from the index: i = 0 gives
                    // "option_circular_a" and i = 2 gives "option_circular_c"; getIdentifier
                    // returns 0 when no such drawable exists.
                    int viewId = getResources().getIdentifier("option_circular_" + (char) (i + 97),
                            "drawable", getPackageName());
                    view.setBackgroundResource(viewId);
                    ((TextView) option.findViewById(R.id.tv_option_number)).setText("选项" + (char)(i + 65));
                    ((TextView) option.findViewById(R.id.tv_percentage)).setText(bean.options.get(i).ratio);
                    ((TextView) option.findViewById(R.id.tv_select_num)).setText(bean.options.get(i).optionSelectCount + "次");
                    // Indexes 0 to 7 go in the first container and the rest in the second; both
                    // were emptied above because a recycled holder still has the rows of its
                    // previous question.
                    if (i < 8){
                        ((LinearLayout)holder.getView(R.id.ll_option)).addView(option);
                    } else {
                        ((LinearLayout)holder.getView(R.id.ll_option_two)).addView(option);
                    }
                }
                // With no option chosen, a single gray slice of value 1 gives the chart something
                // to draw.
                if (data.size() <= 0) {
                    data.add(new PieEntry(1, "没有选项"));
                    colorList.add(Color.parseColor("#eeeeee"));
                }

                // A new manager is made on every bind and is given the question's total selection
                // count as a string.
                PieChartManage pieChartManage = new PieChartManage(pieChat, TestOptionCountActivity.this, bean.topicSelectCount + "");
                pieChartManage.showRingPieChart(data, colorList);
            }
        };
        mAnswerList.setLayoutManager(new LinearLayoutManager(this));
        mAnswerList.setAdapter(adapter);
        initData();
    }

    /**
     * Runs once from init; each callback hides the wait dialog itself, since no onFinish is
     * overridden here.
     */
    public void initData() {
        showWaitDialog();
        CommunityApi.answerStatistics(answerId, new BaseCallback<TestOptionCountResponse>() {

            @Override
            public void onSuccess(TestOptionCountResponse testOptionCountResponse) {
                hideWaitDialog();
                mTvTestName.setText(testOptionCountResponse.data.answerName);
                // An empty list leaves datas and the adapter unchanged, so only the quiz name
                // appears.
                if (testOptionCountResponse.data.list.size() > 0){
                    datas.addAll(testOptionCountResponse.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }
}
