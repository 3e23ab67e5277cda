/*
 * Shows the answers to a finished test. The list adapter is attached in init, then the detail for
 * the id from the user_id extra is requested, and a successful reply fills the title, the
 * introduction and the rows. Each question row holds an inner list of its options, shown as
 * disabled checkboxes, plus the letters of the correct options. The share text opens a bottom menu
 * that either opens the Weixin share dialog or starts TestPosterActivity with the same id. The
 * share dialog needs dataBean, which is assigned only in the success callback, so sharing before a
 * load finishes does nothing.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.ansteroid.R;
import com.study.ansteroid.ui.ShareHelper;
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.TestAnswerResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.dialog.MBaseBottomDialog;
import com.study.viewlibrary.view.ListViewInScrollView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 查看试卷答案
 */
public class SeeTestAnswerActivity extends TitleBarActivity {


    @BindView(R.id.tv_test_name)
    TextView mTvTestName;
    @BindView(R.id.tv_introduction)
    TextView mTvIntroduction;
    @BindView(R.id.list_test)
    RecyclerView mListTest;
    @BindView(R.id.tv_share)
    TextView mTvShare;

    private String userId;

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_see_test_answer;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("试卷答案");
        // This id is sent to showTestAnswerDetail and forwarded to the poster screen; if the extra
        // is absent it is null.
        userId = getIntent().getStringExtra("user_id");
        // The adapter wraps the datas list itself, so initData fills it by adding to that list and
        // notifying. datas and ids are created by field initializers, so they exist before init
        // runs even though they are declared below it.
        adapter = new CommonAdapter<TestAnswerResponse.DataBean.ListBean>(this, R.layout.item_test_answer, datas) {
            @Override
            protected void convert(ViewHolder holder, TestAnswerResponse.DataBean.ListBean item, int position) {
                // The question number is 1-based: position 0 is passed to AppTools.toChinese as
                // the string "1".
                holder.setText(R.id.tv_subject_order, "第" + AppTools.toChinese(position + 1 + "") + "题");
                holder.setText(R.id.tv_subject_type, item.topicTypeName);
                holder.setText(R.id.tv_subject_score, item.topicFraction + "分");
                holder.setText(R.id.tv_subject, item.topicName);
                // ids is one buffer shared by every row, so it is emptied before each bind and
                // copied out with toString before the next row uses it.
                ids.setLength(0);
                // 正确选项按字母 A、B、C… 拼接
                for (int i = 0; i < item.options.size(); i++) {
                    // Options flagged 1 at indexes 0 and 2 append "A,C," here, and the trailing
                    // comma is removed below, leaving "A,C".
                    if (item.options.get(i).optionIfanswer == 1) {
                        ids.append((char) (65 + i)).append(",");
                    }
                }
                // Without this check, deleteCharAt(-1) would throw when no option is flagged
                // correct; instead the answer text stays empty.
                if (ids.length() > 0) {
                    ids.deleteCharAt(ids.length() - 1);
                }
                holder.setText(R.id.tv_answer, ids.toString());
                // A new option adapter is set on every bind, including when a row is recycled for
                // another question, and it reads item.options directly.
                holder.<ListViewInScrollView>getView(R.id.lv_option).setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<TestAnswerResponse.DataBean.ListBean.OptionsBean>(SeeTestAnswerActivity.this, R.layout.item_test_single_election_option, item.options) {
                    @Override
                    protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, TestAnswerResponse.DataBean.ListBean.OptionsBean option, int position1) {
                        CheckBox cb = holder.getView(R.id.cb_select_option);
                        // A topicTypeId of 1 gets the single-choice drawable; any other value gets
                        // the multiple-choice one.
                        if (item.topicTypeId == 1) {
                            cb.setButtonDrawable(R.drawable.app_checkbox_single_election);
                        } else {
                            cb.setButtonDrawable(R.drawable.app_checkbox_multiple_selection);
                        }
                        // Letters are derived the same way as in the answer line, so index 1
                        // becomes 'B'.
                        holder.setText(R.id.tv_option_name, (char) (position1 + 65) + ":  " + option.optionValue);
                        // The box mirrors isSelect and is disabled so taps cannot change it.
                        cb.setChecked(option.isSelect());
                        cb.setEnabled(false);
                    }
                });
            }
        };
        mListTest.setLayoutManager(new LinearLayoutManager(this));
        mListTest.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so the notify in the callback reaches
        // the list.
        initData();
    }

    private CommonAdapter<TestAnswerResponse.DataBean.ListBean> adapter;
    private MBaseBottomDialog bottomDialog;
    private ShareWxGoodFriendOrCircleOfFriendsDialog shareDialog;
    private List<TestAnswerResponse.DataBean.ListBean> datas = new ArrayList<>();
    private StringBuffer ids = new StringBuffer();

    public void initData() {
        showWaitDialog();
        CommunityApi.showTestAnswerDetail(userId, new BaseCallback<TestAnswerResponse>() {
            @Override
            public void onSuccess(TestAnswerResponse response) {
                hideWaitDialog();
                dataBean = response.data;
                mTvTestName.setText(response.data.answerName);
                mTvIntroduction.setText(response.data.answerIntroduction);
                // Rows are appended to whatever datas already holds.
                datas.addAll(response.data.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                // On failure only the message is shown; dataBean stays null, so showShareDailog
                // keeps returning early.
                ToastUtils.showShortSafe(msg);
            }
        });
    }


    @OnClick(R.id.tv_share)
    public void onViewClicked() {
        // The menu is built on the first tap and reused after that; case 0 opens the share dialog
        // and case 1 opens the poster screen.
        if (null == bottomDialog) {
            bottomDialog = new MBaseBottomDialog(this);
            bottomDialog.addItemView("分享给好友");
            bottomDialog.addItemView("生成分享海报");
            bottomDialog.setOnMBaseBottomDialogItemOnClick((v, itemView, position, id, dialog) -> {
                switch (position) {
                    case 0:
                        showShareDailog();
                        break;
                    case 1:
                        // The poster screen receives the same id under the same user_id key.
                        startActivity(new Intent(this, TestPosterActivity.class).putExtra("user_id", userId));
                        break;
                    default:
                        break;
                }
            });
        }
        bottomDialog.show();
    }

    private TestAnswerResponse.DataBean dataBean;

    public void showShareDailog() {
        // The share texts are built from dataBean, so nothing happens until a successful load has
        // set it.
        if (null == dataBean) {
            return;
        }
        // The dialog and its callback are created once, but the callbacks read dataBean at the
        // moment a share is chosen.
        if (null == shareDialog) {
            shareDialog = new ShareWxGoodFriendOrCircleOfFriendsDialog(this);
            shareDialog.setCallBack(new ShareWxGoodFriendOrCircleOfFriendsDialog.CallBack() {
                @Override
                public void shareGoodFriend() {
                    // The friend share targets WEIXIN; shareCommunity below differs only in using
                    // WEIXIN_CIRCLE.
                    ShareHelper.share(
                            SeeTestAnswerActivity.this,
                            dataBean.shareUrl,
                            SHARE_MEDIA.WEIXIN,
                            dataBean.userHonorTitle + "!我的成绩超过了" + dataBean.userHonorValue + "的人",
                            "我在[" + dataBean.groupName + "]小行星完成了试题[" + dataBean.answerName + "]",
                            dataBean.memberAvater
                    );
                }

                @Override
                public void shareCommunity() {
                    ShareHelper.share(
                            SeeTestAnswerActivity.this,
                            dataBean.shareUrl,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            dataBean.userHonorTitle + "!我的成绩超过了" + dataBean.userHonorValue + "的人",
                            "我在[" + dataBean.groupName + "]小行星完成了试题[" + dataBean.answerName + "]",
                            dataBean.memberAvater
                    );
                }

                // Cancelling needs no action.
                @Override
                public void cancel() {

                }
            });

        }

        shareDialog.show();

    }
}
