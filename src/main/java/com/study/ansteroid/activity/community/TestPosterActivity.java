/*
 * Shows a user's test-result poster, fetched with the user_id extra and filled into the bound
 * views, including a QR image built from the share URL. A long press on the poster root opens a
 * bottom menu to save or share a bitmap of that root taken from its drawing cache. The tip text is
 * set invisible around each capture and made visible again afterwards.
 */
package com.study.ansteroid.activity.community;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.scan.android.common.EncoderTask;
import com.study.ansteroid.ui.ShareHelper;
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.TestResultResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.BitmapUtil;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.MBaseBottomDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 试卷海报
 */

public class TestPosterActivity extends MBaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_user_head)
    ImageView mIvUserHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_fraction)
    TextView mTvFraction;
    @BindView(R.id.tv_accuracy_rate)
    TextView mTvAccuracyRate;
    @BindView(R.id.tv_designation)
    TextView mTvDesignation;
    @BindView(R.id.tv_beat)
    TextView mTvBeat;
    @BindView(R.id.tv_group_name)
    TextView mTvGroupName;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;

    private String userId;
    private MBaseBottomDialog bottomDialog;
    /**
     * Built on the first share and reused after that.
     */
    private ShareWxGoodFriendOrCircleOfFriendsDialog dialog;

    @Override
    public void init(Bundle savedInstanceState) {
        // Full-screen window so the poster fills the screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        userId = getIntent().getStringExtra("user_id");
        initData();
        // With the drawing cache on, getDrawingCache returns the root's current rendering as the
        // bitmap to save or share.
        constraintLayout.setDrawingCacheEnabled(true);
        constraintLayout.setOnLongClickListener(v -> {
            // The menu is built on the first long press and reused; positions 0 and 1 follow the
            // order of the addItemView calls.
            if (bottomDialog == null) {
                bottomDialog = new MBaseBottomDialog(this);
                bottomDialog.addItemView("保存图片");
                bottomDialog.addItemView("分享图片");
                bottomDialog.setOnMBaseBottomDialogItemOnClick((AdapterView<?> parent, View view, int position, long id, Dialog dialog) -> {
                    switch (position) {
                        case 0:
                            Date date = new Date();
                            // The yyMMdd_HHmmss pattern gives a file name to the second, ending in
                            // .png.
                            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyMMdd_HHmmss");
                            String fileTitle = format.format(date) + ".png";
                            mTvTip.setVisibility(View.INVISIBLE);
                            // The tip is hidden before saving and made visible again in both
                            // outcomes below.
                            boolean saveFile = BitmapUtil.saveBitmapToFile(constraintLayout.getDrawingCache(),
                                    AppTools.buildFileName(fileTitle),
                                    fileTitle,
                                    this);
                            if (saveFile) {
                                ToastUtils.showShortSafe("保存成功");
                                mTvTip.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.showShortSafe("保存失败");
                                mTvTip.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1:
                            share();
                            break;
                    }
                });
            }
            bottomDialog.show();
            // Returning true consumes the long press so no click follows it.
            return true;
        });
    }

    public void share() {
        if (dialog == null) {
            dialog = new ShareWxGoodFriendOrCircleOfFriendsDialog(this);
            dialog.setCallBack(new ShareWxGoodFriendOrCircleOfFriendsDialog.CallBack() {
                @Override
                public void shareGoodFriend() {
                    // The tip is hidden while the bitmap is taken and shared to chat, then shown
                    // again.
                    mTvTip.setVisibility(View.INVISIBLE);
                    Bitmap bitmap = constraintLayout.getDrawingCache();
                    ShareHelper.share(TestPosterActivity.this, SHARE_MEDIA.WEIXIN, "", bitmap);
                    mTvTip.setVisibility(View.VISIBLE);
                }

                @Override
                public void shareCommunity() {
                    Bitmap bitmap = constraintLayout.getDrawingCache();
                    mTvTip.setVisibility(View.INVISIBLE);
                    ShareHelper.share(TestPosterActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, "", bitmap);
                    mTvTip.setVisibility(View.VISIBLE);
                }

                @Override
                public void cancel() {

                }
            });
        }
        dialog.show();
    }

    /**
     * Fills every field on success; on error only a toast is shown and the views keep their layout
     * contents.
     */
    public void initData() {
        showWaitDialog();
        CommunityApi.testResult(userId, new BaseCallback<TestResultResponse>() {
            @Override
            public void onSuccess(TestResultResponse response) {
                hideWaitDialog();
                mTvTitle.setText(response.data.answerName);
                GlideImageHelper.loadCycleImage(TestPosterActivity.this, response.data.memberAvater, mIvUserHead);
                mTvName.setText(response.data.memberNickname);
                mTvFraction.setText(response.data.allScore + "");
                // Accuracy and beat lines wrap the server values in fixed text; the score is
                // turned into a string by concatenation.
                mTvAccuracyRate.setText("正确率" + response.data.percentage);
                mTvDesignation.setText(response.data.userHonorTitle);
                mTvBeat.setText("击败了" + response.data.userHonorValue + "的用户");
                mTvGroupName.setText("我在[" + response.data.groupName + "]小行星完成答题");
                // Encodes shareUrl into a QR image 70dp square, converted to pixels, for
                // mIvQrCode.
                new EncoderTask(mIvQrCode, SizeUtils.dp2px(70), SizeUtils.dp2px(70)).execute(response.data.shareUrl);
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_test_poster;
    }
}
