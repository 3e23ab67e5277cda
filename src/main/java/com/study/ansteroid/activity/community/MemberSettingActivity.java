/*
 * Shows one group member's avatar and phone, and offers a settings menu to blacklist or
 * unblacklist the member and, for admins, to mute or unmute them in the topic. Member data arrive
 * as Intent extras; init reads them, binds the views and registers a RongIM user-info provider
 * that answers this member's id from those extras. The fields status and userBlackUserStatus hold
 * the value to send in the next request, not the current state: initData flips them from the
 * incoming state, and each successful request flips them again along with its menu label. The send
 * button opens a RongIM private chat with the member.
 */
package com.study.ansteroid.activity.community;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.SealAppContext;
import com.study.apilibrary.CommunityApi;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.MBaseBottomDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 群成员详细信息
 */
public class MemberSettingActivity extends TitleBarActivity {

    private ImageView imageViewUserIcon;
    private TextView mTvSend;
    private TextView tvName;
    private String topicId;
    private MBaseBottomDialog bottomDialog;
    /**
     * Next mute value to send: -1 while the label reads 禁言, 0 while it reads 解除禁言.
     */
    private int status;
    private String muteStr = "禁言";
    private String blackStr;//拉黑字符
    /**
     * Overwritten in init by the "is_admin" extra, which defaults to false, so the mute item
     * appears only when that extra is true.
     */
    private boolean isAdmin = true;
    /**
     * Next blacklist value to send: 1 with the label 加入黑名单, 2 with the label 移出黑名单; an incoming
     * "is_black" of 1 becomes 2.
     */
    private int userBlackUserStatus = 0;//拉黑状态
    private int memberId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_member_setting;
    }

    private String phone;
    private String name;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("成员详情");
        topicId = getIntent().getStringExtra("topic_id");
        status = getIntent().getIntExtra("status", 0);
        // The member id comes from the "number_id" extra, defaults to 0, and is sent as a string
        // to both APIs and to the chat.
        memberId = getIntent().getIntExtra("number_id", 0);
        phone = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");
        userBlackUserStatus = getIntent().getIntExtra("is_black", 0);
        isAdmin = getIntent().getBooleanExtra("is_admin",false);
        initView();
        initData();
        //设置融云个人信息提供者
        final String memberKey = memberId + "";
        final String memberName = name;
        final String memberAvatar = getIntent().getStringExtra("avater");
        /*
         * 获取用户信息。
         *
         * @param s 用户 Id。
         * @return 用户信息。
         */
        RongIM.setUserInfoProvider(s -> {
            // Any other user id is looked up through SealAppContext; only this member's id is
            // answered from the extras, e.g. memberId 42 matches the key "42".
            if (!memberKey.equals(s)) {
                return SealAppContext.getInstance().getUserInfo(s);
            }
            return new UserInfo(memberKey, memberName, Uri.parse(memberAvatar));
        }, true);
    }

    private void initData() {
        tvName.setText(phone);
        GlideImageHelper.loadCycleImage(this, getIntent().getStringExtra("avater"), imageViewUserIcon);
        // Turn the incoming mute state into the next value to send: incoming 0 gives the label 禁言
        // and next value -1; any other value gives 解除禁言 and next value 0.
        if (status == 0) {
            muteStr = "禁言";
            status = -1;
        } else {
            muteStr = "解除禁言";
            status = 0;
        }

        // Same inversion for the blacklist: incoming 1 gives 移出黑名单 and next value 2; any other
        // value gives 加入黑名单 and next value 1.
        if (userBlackUserStatus == 1) {
            blackStr = "移出黑名单";
            userBlackUserStatus = 2;
        } else {
            blackStr = "加入黑名单";
            userBlackUserStatus = 1;
        }
    }

    private TextView rightText;


    private void initView() {
        imageViewUserIcon = (ImageView) findViewById(R.id.user_icon);
        tvName = (TextView) findViewById(R.id.user_nickname);
        mTvSend = (TextView) findViewById(R.id.tv_send_message);
        rightText = (TextView) getAppTitleView().findViewById(R.id.right_text);
        rightText.setText("设置");
        rightText.setGravity(Gravity.CENTER);
        rightText.setBackgroundResource(R.drawable.yellow_sure_bg_shape);
        setListener();
    }

    private void setListener() {
        rightText.setOnClickListener(view -> {
            // A new dialog is built on every tap so the item labels reflect the latest blackStr
            // and muteStr.
            bottomDialog = null;
            bottomDialog = new MBaseBottomDialog(MemberSettingActivity.this);

            // Blacklist is always item 0, and mute is added as item 1 only for admins, so position
            // 1 can only be tapped by an admin.
            bottomDialog.addItemView(blackStr);
            //主题管理员有禁言功能
            if (isAdmin) {
                bottomDialog.addItemView(muteStr);
            }

            bottomDialog.setOnMBaseBottomDialogItemOnClick((viewParent, view1, position, id, adapter) -> {
                switch (position) {
                    case 0: //拉黑
                        userBlackUser();
                        break;
                    case 1: //禁言
                        changeStatus();
                        break;
                }
            });
            bottomDialog.show();
        });

        mTvSend.setOnClickListener(view -> {
            // The chat target is memberId as a string, with name passed as the chat title.
            RongIM.getInstance().startPrivateChat(MemberSettingActivity.this, memberId + "", name);
        });
    }

    /**
     * 禁言设置
     */
    private void changeStatus() {
        showWaitDialog();
        // Sends the prepared next value; status and the label change only on success, so after a
        // failure the next tap repeats the same request.
        CourseApi.changeStatus(topicId, memberId + "", status + "", new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe("设置成功");
                // Flip after success: having sent 0, the next value becomes -1 with the label 禁言;
                // having sent -1, it becomes 0 with 解除禁言.
                if (status == 0) {
                    status = -1;
                    muteStr = "禁言";
                } else {
                    status = 0;
                    muteStr = "解除禁言";
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * 拉黑用户
     */
    private void userBlackUser() {
        showWaitDialog();
        CommunityApi.userBlackUser(topicId, memberId + "", userBlackUserStatus,
                new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShortSafe("设置成功");
                        // Having sent 1, the next value becomes 2 with the label 移出黑名单; having
                        // sent 2, it goes back to 1 with 加入黑名单.
                        if (userBlackUserStatus == 1) {
                            blackStr = "移出黑名单";
                            userBlackUserStatus = 2;
                        } else {
                            blackStr = "加入黑名单";
                            userBlackUserStatus = 1;
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        ToastUtils.showShortSafe(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideWaitDialog();
                    }
                });
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        // Supplies the right-text title bar layout whose right_text view initView turns into the
        // 设置 button.
        return R.layout.title_bar_right_text;
    }
}
