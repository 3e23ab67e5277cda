/*
 * Shows one member's answers to a group test. The title bar, nickname, account, scores, accuracy
 * rate and answer time all come from one userTestDetailStatistics call keyed by the user_id intent
 * extra. Each question in the returned list is drawn as a row with its own nested, read-only
 * option list. init builds the adapter over datas before initData runs, so the success callback
 * only has to fill datas and notify.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.study.ansteroid.R;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.GroupMemberTestAnswerResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.ListViewInScrollView;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberTestAnswerActivity extends TitleBarActivity {

    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.tv_user_account)
    TextView mTvUserAccount;
    @BindView(R.id.tv_full_marks)
    TextView mTvFullMarks;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_accuracy_rate)
    TextView mTvAccuracyRate;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.list_test_option)
    RecyclerView mListTestOption;
    /**
     * Read from the "user_id" extra in init and passed unchanged to the request; it is null if the
     * extra is missing.
     */
    private String userId;
    private CommonAdapter<GroupMemberTestAnswerResponse.DataBean.ListBean> adapter;
    private List<GroupMemberTestAnswerResponse.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * One buffer is shared by every row, and convert clears and refills it for each question, so
     * rows must be bound one at a time, as they are on the UI thread.
     */
    private StringBuffer ids = new StringBuffer();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_member_test_answer;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("user_id");
        adapter = new CommonAdapter<GroupMemberTestAnswerResponse.DataBean.ListBean>(this, R.layout.item_test_answer, datas) {


            @Override
            protected void convert(ViewHolder holder, GroupMemberTestAnswerResponse.DataBean.ListBean listBean, int position) {
                // Labels the row with its 1-based position passed through AppTools.toChinese;
                // position 0 passes the string "1".
                holder.setText(R.id.tv_subject_order, "第" + AppTools.toChinese((position + 1) + "") + "题");
                holder.setText(R.id.tv_subject_type, listBean.topicTypeName);
                holder.setText(R.id.tv_subject_score, listBean.topicFraction + "分");
                holder.setText(R.id.tv_subject, listBean.topicName);
                // Without this reset, the letters of the previously bound row would be prefixed to
                // this one.
                ids.setLength(0);
                for (int i = 0; i < listBean.options.size(); i++) {
                    if (listBean.options.get(i).optionIfAnswer == 1) {
                        // Adding 65 to the option index gives its ASCII capital letter: correct
                        // options at indexes 0 and 2 build "A,C,".
                        ids.append((char) (i + 65)).append(",");
                    }
                }
                // Drops the trailing comma: "A,C," becomes "A,C". If no option has optionIfAnswer
                // == 1, the buffer is empty and the answer is shown blank.
                holder.setText(R.id.tv_answer, ids.length() > 0 ? ids.deleteCharAt(ids.length() - 1).toString() : "");
                ListViewInScrollView listViewInScrollView = holder.getView(R.id.lv_option);
                // A fresh list adapter over this question's options is made each time the row is
                // bound, so a recycled row shows the options of its new question.
                com.study.viewlibrary.apdapter.listview.CommonAdapter<GroupMemberTestAnswerResponse.DataBean.ListBean.OptionsBean> commonAdapter = new com.study.viewlibrary.apdapter.listview.CommonAdapter<GroupMemberTestAnswerResponse.DataBean.ListBean.OptionsBean>(GroupMemberTestAnswerActivity.this, R.layout.item_test_single_election_option, listBean.options) {
                    @Override
                    protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, GroupMemberTestAnswerResponse.DataBean.ListBean.OptionsBean optionsBean, int position) {
                        CheckBox cb = holder.getView(R.id.cb_select_option);
                        // topicTypeId 1 gets the single-election checkbox drawable; any other
                        // value gets the multiple-selection one.
                        if (listBean.topicTypeId == 1) {
                            cb.setButtonDrawable(R.drawable.app_checkbox_single_election);
                        } else {
                            cb.setButtonDrawable(R.drawable.app_checkbox_multiple_selection);
                        }
                        holder.setText(R.id.tv_option_name, (char) (position + 65) + ":  " + optionsBean.optionValue);
                        // The boxes only mirror optionsBean.isSelect() and are disabled, so the
                        // user cannot change an answer here.
                        cb.setChecked(optionsBean.isSelect());
                        cb.setEnabled(false);
                    }
                };
                listViewInScrollView.setAdapter(commonAdapter);
            }
        };
        mListTestOption.setLayoutManager(new LinearLayoutManager(this));
        mListTestOption.setAdapter(adapter);
        // Runs after the adapter is attached, so the response can be shown as soon as it arrives.
        initData();
    }

    private void initData() {
        showWaitDialog();
        CommunityApi.userTestDetailStatistics(userId, new BaseCallback<GroupMemberTestAnswerResponse>() {
            @Override
            public void onSuccess(GroupMemberTestAnswerResponse response) {
                hideWaitDialog();
                setAppTitlebarTitle(response.data.detail.answerName);
                mTvUserNickname.setText("昵称：" + response.data.detail.memberNickname);
                mTvUserAccount.setText("账号：" + response.data.detail.memberMobile);
                mTvFullMarks.setText("满分：" + response.data.detail.answerFullScore);
                mTvScore.setText("得分：" + response.data.detail.userFraction);
                mTvAccuracyRate.setText("答题正确率：" + response.data.detail.userCorrectRate);
                mTvTime.setText("答题时间：" + response.data.detail.userAddTime + "  ～  " + response.data.detail.userEndTime);
                // Appends to datas without clearing it; the list starts empty and this request is
                // made once, from init.
                datas.addAll(response.data.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                // On failure the header texts and list keep their layout defaults, and only the
                // message is shown.
                ToastUtils.showShortSafe(message);
            }
        });
    }
}
