/*
 * Loads the quiz named by the "answer_id" extra, shows each question with its options in nested
 * lists, and lets the user pick answers, save them as a draft or submit them. Every choice lives
 * in the optionSelect field of the option beans inside datas. The option click listener writes
 * there, the progress bar counts answered questions from there, and both buttons read from there
 * to build a JSON array of SelectedOption. initData fills datas and sets draftId and recordId,
 * which saveDraft and submitTest then send along with answerId. A nonzero draft id from the server
 * opens a dialog whose restart button wipes all selections.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.study.ansteroid.R;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.TestDetailResponse;
import com.study.entitylibrary.community.TestSubmissionResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.view.ListViewInScrollView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends MBaseActivity {

    @BindView(R.id.myProgressBar) ProgressBar mMyProgressBar;
    @BindView(R.id.tv_test_name) TextView mTvTestName;
    @BindView(R.id.tv_introduction) TextView mTvIntroduction;
    @BindView(R.id.list_test) RecyclerView mListTest;
    @BindView(R.id.tv_back) TextView mTvBack;
    @BindView(R.id.tv_draft) TextView mTvDraft;
    @BindView(R.id.tv_submission) TextView mTvSubmission;

    /**
     * Read from the intent in init and sent with every request in this class.
     */
    private String answerId ;
    private String draftId = "0";      // 0为没保存过草稿，否则为草稿的id
    private AnsteroidOkCancelTipDialog tipdialog;

    /**
     * Record id from the detail response, passed as a string only to submitTest.
     */
    private int recordId;
    /**
     * Questions from the detail response; each option's optionSelect holds the user's pick, so
     * this list is the single source of answers for the adapters, the progress bar and both
     * buttons.
     */
    List<TestDetailResponse.DataBean.ListBean> datas = new ArrayList<>();
    private CommonAdapter<TestDetailResponse.DataBean.ListBean> adapter;
    /**
     * Cleared and rebuilt on each draft or submit click, with one entry per question that has at
     * least one selected option.
     */
    private List<SelectedOption> selectedOptionsList = new ArrayList<>();
    /**
     * Shared scratch buffer for one question's comma-joined option ids; it is emptied with
     * setLength(0) before each question is scanned.
     */
    private StringBuffer ids = new StringBuffer();
    @Override
    public int getContentViewResId() {
        return R.layout.activity_test;
    }

    /**
     * The question adapter is built and attached before initData runs, so notifyDataSetChanged in
     * the response callback has a list to refresh.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        answerId = getIntent().getStringExtra("answer_id");
        adapter = new CommonAdapter<TestDetailResponse.DataBean.ListBean>(this, R.layout.item_test_question, datas) {
            @Override
            protected void convert(ViewHolder holder, final TestDetailResponse.DataBean.ListBean bean, final int pos) {
                // The heading is built from the 1-based position, so the first question starts
                // from "1".
                holder.setText(R.id.tv_subject_order, "第"+ AppTools.toChinese((pos + 1) + "") + "题");
                holder.setText(R.id.tv_subject_type, bean.topicTypeName);
                holder.setText(R.id.tv_subject_score, bean.topicFraction + "分");
                holder.setText(R.id.tv_subject, bean.topicName);

                // Each bind gives the question a fresh option adapter over its own bean.options,
                // so option clicks change only that question.
                final ListViewInScrollView lvOption = (ListViewInScrollView) holder.getView(R.id.lv_option);

                com.study.viewlibrary.apdapter.listview.CommonAdapter<TestDetailResponse.DataBean.ListBean.OptionsBean> commonAdapter = new com.study.viewlibrary.apdapter.listview.CommonAdapter<TestDetailResponse.DataBean.ListBean.OptionsBean>(TestActivity.this, R.layout.item_test_single_election_option, bean.options) {
                    @Override
                    protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, TestDetailResponse.DataBean.ListBean.OptionsBean optionsBean, int optionPos) {
                        final CheckBox cbOption = (CheckBox) holder.getView(R.id.cb_select_option);

                        // Type id 1 is handled as single choice here and in the click listener;
                        // every other id behaves as multiple choice.
                        if (bean.topicTypeId == 1){
                            cbOption.setButtonDrawable(R.drawable.app_checkbox_single_election);
                        } else {
                            cbOption.setButtonDrawable(R.drawable.app_checkbox_multiple_selection);
                        }

                        // The letter comes from the option index: index 0 gives 'A' (65), index 2
                        // gives 'C'.
                        holder.setText(R.id.tv_option_name, (char)(optionPos + 65) + ":  " + optionsBean.optionValue);
                        // The checked state is redrawn from the bean on every bind, so a click
                        // shows only after notifyDataSetChanged.
                        cbOption.setChecked(optionsBean.isSelect());
                    }
                };

                // Single choice sets every option of this question to 0 and then the clicked one
                // to 1; multiple choice flips the clicked option between 0 and 1.
                lvOption.setOnItemClickListener((parent, optionView, position, id) -> {
                    if (bean.topicTypeId == 1){
                        for (int i = 0; i < bean.options.size(); i++) {
                            bean.options.get(i).optionSelect = 0;
                        }
                        bean.options.get(position).optionSelect = 1;
                    } else {
                        bean.options.get(position).optionSelect = bean.options.get(position).optionSelect == 1 ? 0 : 1;
                    }
                    // Recounts across all questions instead of adjusting by one, and counts a
                    // question once if any option is selected; with three questions where the
                    // first has two picks and the third one, the bar shows 2.
                    selectedNumber = 0;
                    for (int i = 0; i < datas.size(); i++) {
                        for (int j = 0; j < datas.get(i).options.size(); j++) {
                            if (datas.get(i).options.get(j).isSelect()){
                                selectedNumber++;
                                break;
                            }
                        }
                    }
                    mMyProgressBar.setProgress(selectedNumber);
                    // Only this question's option list is refreshed; the outer RecyclerView is not
                    // rebound.
                    commonAdapter.notifyDataSetChanged();
                });
                lvOption.setAdapter(commonAdapter);
            }
        };
        mListTest.setLayoutManager(new LinearLayoutManager(this));
        mListTest.setAdapter(adapter);
        mListTest.setFocusableInTouchMode(false);
        initData();
    }

    /**
     * Number of questions with at least one selection, written by the option click listener and
     * shown on the progress bar.
     */
    int selectedNumber = 0;
    private  Gson gson = new Gson();
    /**
     * The draft button accepts any partial answer set with at least one pick, while the submit
     * button requires a pick on every question.
     */
    @OnClick({R.id.tv_back, R.id.tv_draft, R.id.tv_submission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finishActivity();
                break;
            case R.id.tv_draft:

                selectedOptionsList.clear();
                // 循环列表，判断选中的题号，
                for (int i = 0; i < datas.size(); i++) {
                    SelectedOption selectedOption = new SelectedOption();
                    ids.setLength(0);
                    // 遍历选项
                    for (int j = 0; j < datas.get(i).options.size(); j++) {
                        if (datas.get(i).options.get(j).isSelect()){
                            ids.append(datas.get(i).options.get(j).optionId).append(",");
                        }
                    }
                    // An unanswered question leaves the buffer empty and is left out; for picked
                    // ids 5 and 7 the buffer holds "5,7," and dropping the last character gives
                    // "5,7".
                    if (ids.length() > 0){
                        ids.deleteCharAt(ids.length() - 1);
                        selectedOption.topic_id = datas.get(i).topicId;
                        selectedOption.options = ids.toString();
                        selectedOptionsList.add(selectedOption);
                    }
                }
                // A draft is sent only when some question has a pick; otherwise a toast is shown
                // and no request is made.
                if (selectedOptionsList.size()>0){
                    saveDraft(gson.toJson(selectedOptionsList));
                } else {
                    ToastUtils.showShortSafe("至少选择一项，才能保存");
                }

                break;
            case R.id.tv_submission:
                selectedOptionsList.clear();
                // 循环列表，判断选中的题号，
                for (int i = 0; i < datas.size(); i++) {
                    ids.setLength(0);
                    SelectedOption selectedOption = new SelectedOption();
                    // 记录 是否有选择的选项
                    boolean hasSelected = false;
                    // 遍历选项
                    for (int j = 0; j < datas.get(i).options.size(); j++) {
                        if (datas.get(i).options.get(j).isSelect()){
                            hasSelected = true;
                            ids.append(datas.get(i).options.get(j).optionId).append(",");
                        }
                    }
                    // Stops at the first unanswered question, shows a toast and sends nothing.
                    if (!hasSelected){
                        ToastUtils.showShortSafe("请回答所有问题");
                        return;
                    }
                    if (ids.length() > 0){
                        ids.deleteCharAt(ids.length() - 1);
                        selectedOption.topic_id = datas.get(i).topicId;
                        selectedOption.options = ids.toString();
                        selectedOptionsList.add(selectedOption);
                    }
                }
                // Every question has passed the check above, so the list size equals datas here
                // and the else branch is reached only when datas is empty.
                if (selectedOptionsList.size()>0){
                    submitTest(gson.toJson(selectedOptionsList));
                } else {
                    ToastUtils.showShortSafe("至少选择一项，才能保存");
                }
                break;
        }
    }

    /**
     * Row of the JSON array that Gson builds: topic_id is the question id and options is the
     * comma-joined ids of its picked options.
     */
    public class SelectedOption{
        public int topic_id;
        public String options;

        public SelectedOption() {
        }

        public SelectedOption(int topic_id, String options) {
            this.options = options;
            this.topic_id = topic_id;
        }
    }



    /**
     * Fetches the quiz for answerId behind the wait dialog, which onFinish hides after success or
     * error.
     */
    public void initData() {
        showWaitDialog();
        CommunityApi.getTestDetail(answerId, new BaseCallback<TestDetailResponse>() {

            @Override
            public void onSuccess(TestDetailResponse testDetailResponse) {
                mTvTestName.setText(testDetailResponse.data.answerName);
                mTvIntroduction.setText(testDetailResponse.data.answerIntroduction);
                // The maximum is the number of questions, matching the per-question count the
                // click listener writes.
                mMyProgressBar.setMax(testDetailResponse.data.list.size());
                mMyProgressBar.setProgress(0);
                // drafId becomes a string, so a server value of 0 turns into "0", the no-draft
                // case tested below.
                draftId = testDetailResponse.data.drafId + "";
                recordId = testDetailResponse.data.recordId;
                // Appends to the same list the adapter was given in init.
                datas.addAll(testDetailResponse.data.list);
                adapter.notifyDataSetChanged();
                // Only a draft id other than "0" opens the resume dialog; with "0" the quiz simply
                // shows with no picks.
                if (!StringUtil.isEmpty(draftId) && draftId.equals("0")){

                } else {
                    showDialog(testDetailResponse.data.drafTime);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    /**
     * Sends json with answerId and the current draftId; success only shows a toast, and the screen
     * stays open.
     */
    public void saveDraft(String json) {
        showWaitDialog();
        CommunityApi.saveDraft(answerId, draftId, json, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShortSafe("保存成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    /**
     * On success opens TestResultActivity with the response's userId as the "user_id" extra and
     * closes this screen; on error the answers stay for another try.
     */
    public void submitTest(String json) {
        showWaitDialog();
        CommunityApi.submitTest(answerId, draftId, json, recordId + "", new BaseCallback<TestSubmissionResponse>() {
            @Override
            public void onSuccess(TestSubmissionResponse testSubmissionResponse) {
                startActivity(new Intent(TestActivity.this, TestResultActivity.class)
                        .putExtra("user_id", testSubmissionResponse.data.userId + ""));
                finishActivity();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    /**
     * 是否继续填写
     * @param drafTime
     */
    private void showDialog(String drafTime) {
        // The dialog is built once and reused, so its message keeps the draft time passed on the
        // first call.
        if (tipdialog == null){
            tipdialog = DialogUtil.getAnsteroidOkCancelTipDialog(this,
                    "欢迎回来", "你于" + drafTime +  "已经答题并保存草稿、是否继续答题",
                    "继续答题", "重新开始", v -> {
                    }, v -> {
                        // The restart button sets optionSelect to 0 on every option and rebinds
                        // the list; the continue button has an empty listener.
                        for (int i = 0; i < datas.size(); i++) {
                            for (int j = 0; j < datas.get(i).options.size(); j++) {
                                datas.get(i).options.get(j).optionSelect = 0;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }, true);
        }
        tipdialog.show();
    }
}
