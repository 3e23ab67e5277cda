/*
 * Shows one vote's details and lets the user either cast a ballot or, once they have voted or the
 * vote has closed, see the results. init reads the vote id and group-owner flag from the Intent,
 * builds the option list, then initData fetches the vote and fills the header and datas. The
 * isVote, maxNum and voteNum values set there decide how the adapter binds rows and handles taps.
 * Taps toggle isSelect on the shared option beans, and the vote button joins the selected ids into
 * sb for sendVote. A successful send reloads the screen through initData. Group owners also get a
 * delete menu behind a confirmation dialog, and can open each option's voter list.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.VoteDetailResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.dialog.MBaseBottomDialog;
import com.study.viewlibrary.view.DeliverLine;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class VoteDetailActivity extends TitleBarActivity {
    private ImageView mIvUserHead;
    private TextView mTvUserName;
    private TextView mTvTime;
    private TextView mTvStatus;
    private TextView mTvVoteName;
    private ImageView mIvVoteCover;
    private TextView mTvOption;
    private TextView mTvVotesNum;
    private RecyclerView mRvVote;
    private TextView mTvEndTime;
    private LinearLayout mLlUserVote;
    private TextView mTvVote;
    private String voteId;
    /**
     * isVote switches the list between choosing mode (false) and results mode (true); initData
     * sets it to true when the user has voted or the vote has closed. isGroupOwner comes from the
     * Intent and gates both the delete menu and opening option details.
     */
    boolean isVote = false, isGroupOwner;
    /**
     * maxNum caps how many options may be selected at once, and 1 means single choice. voteNum is
     * the total vote count used as the denominator of each result bar, and a value of zero gives
     * empty bars instead of a division.
     */
    int maxNum, voteNum = 0;
    CommonAdapter<VoteDetailResponse.DataBean.OptionListBean> adapter;
    /**
     * Option beans shown by the adapter; item taps change their isSelect flags (1 selected, 0 not)
     * in place, and the vote button reads them back when submitting.
     */
    List<VoteDetailResponse.DataBean.OptionListBean> datas = new ArrayList<>();
    /**
     * Comma-joined ids of the selected options, built by the vote button and read by sendVote, so
     * it must be filled just before sendVote runs.
     */
    StringBuffer sb = new StringBuffer();
    private ImageView mRight;
    /**
     * Both dialogs are created lazily on first use and reused afterwards.
     */
    private MBaseBottomDialog bottomDialog;
    private AnsteroidOkCancelTipDialog tipdialog;
    /**
     * The extras are read before initView because the adapter and the more button's visibility
     * depend on isGroupOwner.
     */
    @Override
    public void init(Bundle bundle) {
        setAppTitlebarTitle("投票详情");
        voteId = getIntent().getStringExtra("vote_id");
        isGroupOwner = getIntent().getBooleanExtra("is_group_owner", false);
        initView();
        initData();
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_vote_detail;
    }

    private void initView() {
        mIvUserHead = (ImageView) findViewById(R.id.iv_user_head);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvVoteName = (TextView) findViewById(R.id.tv_vote_name);
        mIvVoteCover = (ImageView) findViewById(R.id.iv_vote_cover);
        mTvOption = (TextView) findViewById(R.id.tv_option);
        mTvVotesNum = (TextView) findViewById(R.id.tv_Votes_num);
        mRvVote = (RecyclerView) findViewById(R.id.option_list);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mLlUserVote = (LinearLayout) findViewById(R.id.ll_user_vote);
        mTvVote = (TextView) findViewById(R.id.tv_vote);
        mRight = (ImageView) findViewById(R.id.right_img);
        // Binds one option row whose look depends on isVote, so rows are rebound with notify calls
        // whenever selection or mode changes.
        adapter = new CommonAdapter<VoteDetailResponse.DataBean.OptionListBean>(this, R.layout.item_vote_detail_option, datas) {

            @Override
            protected void convert(ViewHolder holder, final VoteDetailResponse.DataBean.OptionListBean bean, int position) {
                // The checkbox is set explicitly both ways because holders are recycled between
                // rows.
                if (bean.isSelect == 1) {
                    holder.setChecked(R.id.cb_select, true);
                } else {
                    holder.setChecked(R.id.cb_select, false);
                }
                holder.setText(R.id.tv_option_name, bean.optionName);
                holder.setVisible(R.id.tv_option_votes, isVote);
                holder.setText(R.id.tv_option_votes, bean.optionVoteNumber + "票");
                if (isVote) {
                    // In results mode only the options the user chose keep a visible checkbox,
                    // drawn with the tick icon; INVISIBLE keeps the space the box occupies.
                    if (bean.isSelect == 1) {
                        ((CheckBox) holder.getView(R.id.cb_select)).setButtonDrawable(R.mipmap.icon_dagou);
                        holder.setVisible(R.id.cb_select, true);
                    } else {
                        holder.getView(R.id.cb_select).setVisibility(View.INVISIBLE);
                    }
                    // Bar width is this option's share of all votes, scaled to the screen width
                    int progress = voteNum > 0 ? (int) (SizeUtils.getScreenWidth(VoteDetailActivity.this) * Float.valueOf(bean.optionVoteNumber) / Float.valueOf(voteNum)) : 0;
                    // For example, on a 1080 px wide screen an option with 3 of 12 votes gets 1080
                    // * 3 / 12 = 270 px; the float division keeps partial shares from truncating
                    // to 0.
                    ViewGroup.LayoutParams params = holder.getView(R.id.tv_progress).getLayoutParams();
                    params.width = progress;
                    holder.setVisible(R.id.tv_progress, true);
                } else {
                    holder.setVisible(R.id.tv_progress, false);
                }
                holder.itemView.setOnClickListener(v -> {
                    if (!isVote) {
                        sb.setLength(0);
                        int size = 0;
                        // Counts the selected options. In single-choice mode (maxNum 1) it instead
                        // clears the first selected option and stops, so size stays 0 and the
                        // tapped option can take its place. Tapping the option that is already
                        // selected there clears it and then selects it again, so a tap never
                        // leaves single choice empty.
                        for (int index = 0; index < datas.size(); index++) {
                            if (datas.get(index).isSelect == 1) {
                                if (maxNum == 1) {
                                    datas.get(index).isSelect = 0;
                                    adapter.notifyItemChanged(index);
                                    break;
                                }
                                size++;
                            }
                        }
                        // In multi-choice mode a selected option is deselected, and an unselected
                        // one is selected only while fewer than maxNum are chosen. With maxNum 3
                        // and 3 already chosen, the tap only shows a toast.
                        if (bean.isSelect == 1) {
                            bean.isSelect = 0;
                            holder.setChecked(R.id.cb_select, false);
                        } else {
                            if (size < maxNum) {
                                bean.isSelect = 1;
                                holder.setChecked(R.id.cb_select, true);
                            } else {
                                ToastUtils.showShortSafe("最多选择" + maxNum + "个");
                                return;
                            }
                        }
                        // Rebinds the tapped row; in single-choice mode the row that was cleared
                        // has already been notified above.
                        adapter.notifyItemChanged(position);
                    } else if (isGroupOwner) {
                        startActivity(new Intent(VoteDetailActivity.this, VoteOptionDetailActivity.class)
                                .putExtra("option_id", bean.optionId + ""));
                    }
                });
            }
        };
        mRvVote.setLayoutManager(new LinearLayoutManager(this));
        mRvVote.addItemDecoration(new DeliverLine(1,1, Color.parseColor("#ffffff")));
        mRvVote.setAdapter(adapter);
        mRight.setImageResource(R.mipmap.icon_more);
        mRight.setVisibility(isGroupOwner ? View.VISIBLE : View.GONE);
        setListener();
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_img;
    }

    private void setListener() {
        // Joins the selected ids as, for example, "12,15," and then drops the trailing comma to
        // get "12,15". With nothing selected it prompts the user and sends nothing.
        mTvVote.setOnClickListener(v -> {
            sb.setLength(0);
            for (int index = 0; index < datas.size(); index++) {
                if (datas.get(index).isSelect == 1)
                    sb = sb.append(datas.get(index).optionId).append(",");
            }
            if (sb.length() <= 0) {
                ToastUtils.showShortSafe("请选择");
                return;
            }
            sb.deleteCharAt(sb.length() - 1);
            sendVote();
        });

        mRight.setOnClickListener(v -> {
            moreDialog();
        });
    }

    /**
     * Builds the bottom menu once; its single item, at position 0, opens the delete confirmation.
     */
    private void moreDialog() {
        if (bottomDialog == null) {
            bottomDialog = new MBaseBottomDialog(this);
            bottomDialog.addItemView("删除");
            bottomDialog.setOnMBaseBottomDialogItemOnClick((view, dialog, positon, id, d) -> {
                if (positon == 0) {
                    showDialog();
                }
            });
        }
        bottomDialog.show();
    }

    /**
     * Fetches the vote detail and rebuilds the header and option list; it runs when the screen
     * opens and again after each successful vote.
     */
    private void initData() {
        showWaitDialog();
        CommunityApi.getDetailVote(voteId, 10, new BaseCallback<VoteDetailResponse>() {
            @Override
            public void onSuccess(VoteDetailResponse response) {
                GlideImageHelper.loadCycleImage(VoteDetailActivity.this, response.data.memberAvater, mIvUserHead);
                mTvUserName.setText(response.data.memberNickname);
                mTvTime.setText(response.data.voteAddTime);
                // A closed vote is treated as already voted: isVote is forced to 1, so results
                // show and the vote button hides.
                if (response.data.isProcessing == 1) {
                    mTvStatus.setText("进行中");
                    mTvStatus.setEnabled(true);
                } else {
                    mTvStatus.setText("已截止");
                    mTvStatus.setEnabled(false);
                    response.data.isVote = 1;
                }
                mTvVoteName.setText(response.data.voteName);
                GlideImageHelper.loadRoundImage(VoteDetailActivity.this, response.data.photoUrl, mIvVoteCover);
                mTvOption.setText(response.data.typeName);
                // A typeMax of 0 is read as a limit of 15 selections.
                maxNum = response.data.typeMax == 0 ? 15 : response.data.typeMax;
                mTvVotesNum.setText("共" + response.data.allVoteNumber + "票");
                mTvEndTime.setText("截止时间：" + response.data.voteEndTime);
                voteNum = response.data.allVoteNumber;
                // If the user has not voted, the total is hidden and the vote button shown.
                // Otherwise the total is shown along with one avatar for each listed voter.
                if (response.data.isVote == 0) {
                    mTvVotesNum.setVisibility(View.INVISIBLE);
                    mTvVote.setVisibility(View.VISIBLE);
                    isVote = false;
                } else {
                    mTvVotesNum.setVisibility(View.VISIBLE);
                    mTvVote.setVisibility(View.GONE);
                    isVote = true;
                    for (int index = 0; index < response.data.userList.size(); index++)
                        addImageView(response.data.userList.get(index).memberAvater);
                }

                // Options are replaced rather than appended, so a reload after voting shows fresh
                // counts and selections.
                datas.clear();
                datas.addAll(response.data.optionList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                // Dismisses the wait dialog shown when the request started.
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    /**
     * Submits the ids held in sb. On success it reloads through initData, which moves the screen
     * into results mode once the server reports the vote.
     */
    private void sendVote() {
        showWaitDialog();
        CommunityApi.sendVote(voteId, sb.toString(), new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe(response.msg);
                initData();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    /**
     * On success it posts -1 under the "add_or_edit_vote" tag so subscribers can react, then
     * closes the screen. No wait dialog is shown for this request.
     */
    private void deleteVote() {
        CommunityApi.deleteVote(voteId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(-1, "add_or_edit_vote");
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }
        });
    }

    /**
     * Appends a round avatar, 44x34 dp with 10 dp of right padding, to the voter strip; the
     * padding inside the 44 dp width spaces the avatars apart.
     */
    private void addImageView(String url) {
        ImageView imgView = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(SizeUtils.dp2px(44.0F), SizeUtils.dp2px(34.0F));
        imgView.setPadding(0, 0, SizeUtils.dp2px(10.0F), 0);
        imgView.setLayoutParams(params);
        GlideImageHelper.loadCycleImage(this, url, imgView);
        mLlUserVote.addView(imgView);
    }

    /**
     * The confirmation dialog is built once; confirming calls deleteVote and cancelling does
     * nothing.
     */
    private void showDialog() {
        if (tipdialog == null)
            tipdialog = DialogUtil.getAnsteroidOkCancelTipDialog(this, "提示", "是否删除该投票", "确定", "取消", v -> deleteVote(), v -> {
            }, true);
        tipdialog.show();
    }

}
