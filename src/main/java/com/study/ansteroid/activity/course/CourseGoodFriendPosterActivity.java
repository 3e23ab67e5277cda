/*
 * Shows a full-screen share poster for an activity or course and lets the user save or share it as
 * an image. The header image depends on whether a courseId was passed. The avatar, cover, title,
 * text and a QR code of the share link come from the activity-share request. The poster layout
 * keeps a drawing cache. Long-pressing the poster opens a bottom menu that either saves that
 * bitmap as a timestamped PNG or opens a dialog that shares it to WeChat friends or Moments.
 */
package com.study.ansteroid.activity.course;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.scan.android.common.EncoderTask;
import com.study.ansteroid.ui.ShareHelper;
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.course.GoodFriendActivityShareResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.BitmapUtil;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.MBaseBottomDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CourseGoodFriendPosterActivity extends MBaseActivity {

    /**
     * Taken from the act_id extra, 0 when absent, and sent to the server as a string.
     */
    private int actId;
    private String courseId;

    private ImageView mImgType;
    private ImageView mImgUser;
    private TextView mTvTitle;
    private ImageView mImgCourse;
    private TextView mTvIntroduction;
    private ImageView mImgQrcode;

    private ConstraintLayout constraintLayout;
    private MBaseBottomDialog bottomDialog;

    @Override
    public void init(Bundle savedInstanceState) {
        // Hides the status bar so the poster fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        actId = getIntent().getIntExtra("act_id", 0);
        courseId = getIntent().getStringExtra("courseId");
        initView();
        initData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_course_good_friend_poster;
    }

    private void initView() {
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        mImgType = (ImageView) findViewById(R.id.img_boy);
        mImgUser = (ImageView) findViewById(R.id.img_user);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImgCourse = (ImageView) findViewById(R.id.img_course);
        mTvIntroduction = (TextView) findViewById(R.id.tv_introduction);
        mImgQrcode = (ImageView) findViewById(R.id.img_qrcode);

        // An empty or missing courseId selects the group header image, otherwise the course one.
        if (StringUtil.isEmpty(courseId)) {
            mImgType.setImageResource(R.mipmap.activity_top_group);
        } else {
            mImgType.setImageResource(R.mipmap.activity_top_course);
        }


        // Needed so getDrawingCache returns the rendered poster, which both saving and sharing
        // use.
        constraintLayout.setDrawingCacheEnabled(true);
        constraintLayout.setOnLongClickListener(v -> {
            // The menu is built on the first long press and reused after that.
            if (bottomDialog == null) {
                bottomDialog = new MBaseBottomDialog(this);
                bottomDialog.addItemView("保存图片");
                bottomDialog.addItemView("分享图片");
                bottomDialog.setOnMBaseBottomDialogItemOnClick((parent, view, position, id, dialog) -> {
                    switch (position) {
                        case 0:
                            Date date = new Date();
                            // The name is the two-digit year, month and day, then the time to the
                            // second. Saves made in different seconds get different files.
                            SimpleDateFormat format = new SimpleDateFormat("yyMMdd_HHmmss");
                            String name = format.format(date) + ".png";
                            // The returned flag chooses between the success and failure toast.
                            boolean save = BitmapUtil.saveBitmapToFile(constraintLayout.getDrawingCache(),
                                    AppTools.buildFileName(name), name, this);
                            if (save)
                                ToastUtils.showShortSafe("保存成功");
                            else
                                ToastUtils.showShortSafe("保存失败");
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

    /**
     * Created lazily in share and reused on later calls.
     */
    private ShareWxGoodFriendOrCircleOfFriendsDialog dialog;

    public void share() {
        if (dialog == null) {
            dialog = new ShareWxGoodFriendOrCircleOfFriendsDialog(this);
            dialog.setCallBack(new ShareWxGoodFriendOrCircleOfFriendsDialog.CallBack() {
                @Override
                public void shareGoodFriend() {
                    Bitmap bitmap = constraintLayout.getDrawingCache();
                    // Shares only the poster bitmap, with empty text, to a WeChat chat; the
                    // Moments branch below differs only in its target.
                    ShareHelper.share(CourseGoodFriendPosterActivity.this, SHARE_MEDIA.WEIXIN, "", bitmap);
                }

                @Override
                public void shareCommunity() {
                    Bitmap bitmap = constraintLayout.getDrawingCache();
                    ShareHelper.share(CourseGoodFriendPosterActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, "", bitmap);
                }

                @Override
                public void cancel() {

                }
            });
        }
        dialog.show();
    }

    private void initData() {
        // actId is sent as text and courseId as passed, which may be null.
        CommunityApi.getActivityShare(actId + "", courseId, new BaseCallback<GoodFriendActivityShareResponse>() {
            @Override
            public void onSuccess(GoodFriendActivityShareResponse response) {
                GlideImageHelper.loadCircleStrokeImage(CourseGoodFriendPosterActivity.this, response.data.memberAvater, mImgUser);
                GlideImageHelper.loadImage(CourseGoodFriendPosterActivity.this, response.data.cover, mImgCourse);
                mTvTitle.setText(response.data.title);
                mTvIntroduction.setText(response.data.name);
                // Encodes shareUrl into a 70dp by 70dp QR code and sets it on mImgQrcode through
                // an executed task.
                new EncoderTask(
                        mImgQrcode,
                        SizeUtils.dp2px(70),
                        SizeUtils.dp2px(70)
                ).execute(response.data.shareUrl);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }
}
