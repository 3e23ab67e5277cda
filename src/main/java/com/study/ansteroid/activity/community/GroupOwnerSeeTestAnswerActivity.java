/*
 * Shows a read-only list of a test's questions, each with its options and its correct answer
 * letters. init reads the "answer_id" extra, attaches an adapter backed by datas, and then calls
 * initData. initData fetches the test detail. On success it fills in the name and introduction and
 * appends the questions to datas. Each row builds a nested option list and an answer line from the
 * options flagged with optionIfAnswer == 1.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.study.ansteroid.R;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.TestDetailResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.ListViewInScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群主查看测试答案
 */

public class GroupOwnerSeeTestAnswerActivity extends MBaseActivity {

    @BindView(R.id.tv_test_name)
    TextView mTvTestName;
    @BindView(R.id.tv_introduction)
    TextView mTvIntroduction;
    @BindView(R.id.list_test)
    RecyclerView mListTest;

    /**
     * The adapter holds a reference to datas, so rows appear only once the success callback fills
     * datas and calls notifyDataSetChanged.
     */
    private CommonAdapter<TestDetailResponse.DataBean.ListBean> adapter;
    private List<TestDetailResponse.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * Set from the "answer_id" intent extra in init and sent as the key of the detail request; it
     * is null if the extra is absent.
     */
    private String answerId;
    /**
     * A scratch buffer shared by every row bind. convert clears it before use, so it holds only
     * the letters of the row being bound.
     */
    private StringBuffer ids = new StringBuffer();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_owner_see_test_answer;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        answerId = getIntent().getStringExtra("answer_id");
        adapter = new CommonAdapter<TestDetailResponse.DataBean.ListBean>(this, R.layout.item_test_answer, datas) {
            @Override
            protected void convert(ViewHolder holder, final TestDetailResponse.DataBean.ListBean item, int position) {
                // The position is 0-based, so position 0 passes "1" to AppTools.toChinese for the
                // question number.
                holder.setText(R.id.tv_subject_order, "第" + AppTools.toChinese(String.valueOf(position + 1)) + "题");
                holder.setText(R.id.tv_subject_type, item.topicTypeName);
                holder.setText(R.id.tv_subject_score, item.topicFraction + "分");
                holder.setText(R.id.tv_subject, item.topicName);
                ids.setLength(0);
                // Options are lettered by index, with 0 as 'A' and 1 as 'B'. If options 0 and 2
                // are flagged, ids becomes "A,C," and the trailing comma is removed below, giving
                // "A,C".
                for (int index = 0; index < item.options.size(); index++) {
                    if (item.options.get(index).optionIfAnswer == 1) {
                        ids.append((char) ('A' + index)).append(",");
                    }
                }
                // With no flagged option the buffer is empty; the length check keeps deleteCharAt
                // from being called with index -1, and an empty string is shown instead.
                holder.setText(R.id.tv_answer, ids.length() > 0 ? ids.deleteCharAt(ids.length() - 1).toString() : "");
                ListViewInScrollView listViewInScrollView = (ListViewInScrollView) holder.getView(R.id.lv_option);
                // Each question row gets a fresh inner adapter over its own options, and the
                // labels use the same index-to-letter rule as the answer line.
                listViewInScrollView.setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<TestDetailResponse.DataBean.ListBean.OptionsBean>(GroupOwnerSeeTestAnswerActivity.this, R.layout.item_test_single_election_option, item.options) {
                    @Override
                    protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, TestDetailResponse.DataBean.ListBean.OptionsBean item, final int position) {
                        // The checkbox is hidden and the row disabled, so the options are only
                        // displayed and cannot be selected.
                        holder.getView(R.id.cb_select_option).setVisibility(View.GONE);
                        holder.setText(R.id.tv_option_name, (char) ('A' + position) + ":  " + item.optionValue);
                        holder.getConvertView().setEnabled(false);
                    }
                });
            }
        };
        mListTest.setLayoutManager(new LinearLayoutManager(this));
        mListTest.setAdapter(adapter);
        initData();
    }

    public void initData() {
        showWaitDialog();
        CommunityApi.getTestDetail(answerId, new BaseCallback<TestDetailResponse>() {
            @Override
            public void onSuccess(TestDetailResponse response) {
                mTvTestName.setText(response.data.answerName);
                mTvIntroduction.setText(response.data.answerIntroduction);
                // Questions are appended without clearing datas; init calls initData once.
                datas.addAll(response.data.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String message) {
                ToastUtils.showShortSafe(message);
            }

            // Hides the wait dialog that initData showed before the request.
            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }
}
