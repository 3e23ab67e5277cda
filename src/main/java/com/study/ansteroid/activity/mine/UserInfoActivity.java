/*
 * Shows the user's profile from a serializable "info" extra and opens the editors for nickname,
 * interests and introduction, passing each one the current value. Editor results come back through
 * the EventBus subscriber methods tagged key_edit_*, which update both the shared userInfo object
 * and the visible text. Tapping the avatar row asks for storage permission on API 23 and up, or
 * skips that step below 23, then opens a square single-image picker. onActivityResult takes the
 * first picked image, shows it and uploads it. When userInfo is null the edit rows do nothing and
 * the labels keep their layout text.
 */
package com.study.ansteroid.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.ansteroid.login.SelectInterestingActivity;
import com.study.apilibrary.LoginApi;
import com.study.entitylibrary.login.UploadHeadImageResponse;
import com.study.entitylibrary.mine.UserBaseInfoResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 我的信息
 */

public class UserInfoActivity extends TitleBarActivity {

    private LinearLayout mLlHead, mLlNickname, mLlInterest, mLlIntroduction;
    private ImageView mIvUserHead;
    private TextView mTvUserNickname, mTvUserInterest;

    /**
     * Subscribers and the upload callback change this object in place, so later editor launches
     * receive the latest values.
     */
    private UserBaseInfoResponse.DataBean userInfo;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // This is null when the extra is absent, and every later use checks for that.
        userInfo = (UserBaseInfoResponse.DataBean) getIntent().getSerializableExtra("info");
        setAppTitlebarTitle("我的信息");
        initView();
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    private void initView() {
        mLlHead = findViewById(R.id.ll_head);
        mIvUserHead = findViewById(R.id.iv_user_head);
        mLlNickname = findViewById(R.id.ll_nickname);
        mTvUserNickname = findViewById(R.id.tv_user_nickname);
        mLlInterest = findViewById(R.id.ll_interest);
        mTvUserInterest = findViewById(R.id.tv_user_interest);
        mLlIntroduction = findViewById(R.id.ll_introduction);
        mLlHead.setOnClickListener(view -> {
            // Request code 200 is not checked later; both permission callbacks respond to any
            // code.
            if (Build.VERSION.SDK_INT >= 23) {
                // Android>=6.0
                requestPermission(200,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                // Android<6.0
                ShowSelectPhotohelper.showSquareSingleDialog(this);
            }
        });
        mLlNickname.setOnClickListener(view -> {
            if (userInfo != null) {
                startActivity(new Intent(this, EditNicknameActivity.class).putExtra("name", userInfo.memberNickname));
            }
        });
        mLlInterest.setOnClickListener(view -> {
            if (userInfo != null) {
                // editType 1 is passed together with the current hobby list.
                startActivity(new Intent(this, SelectInterestingActivity.class).putStringArrayListExtra("hobbiesList", userInfo.memberHobbies).putExtra("editType", 1));
            }
        });
        mLlIntroduction.setOnClickListener(view -> {
            if (userInfo != null) {
                startActivity(new Intent(this, EditIntroductionActivity.class).putExtra("introduce", userInfo.memberIntroduce));
            }

        });

        // The avatar is loaded as a circle from the stored URL.
        if (userInfo != null) {
            GlideImageHelper.loadCycleImage(this, userInfo.memberAvater, mIvUserHead);
            mTvUserNickname.setText(userInfo.memberNickname);
            mTvUserInterest.setText(userInfo.memberHobbiesMsg);
        }
    }

    @Override
    public void requestPermissionSucceed(int _requestCode, @NonNull List<String> _perms) {
        // Reached only after the user grants the permissions asked for above.
        ShowSelectPhotohelper.showSquareSingleDialog(this);
    }

    @Override
    public void requestPermissionFailed(int _requestCode, @NonNull List<String> _perms) {
        ToastUtils.showShortSafe("权限申请失败");
    }

    @Override
    public void appTitlebarBackOnClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The label is updated even when userInfo is null; the stored copy is only updated when it
     * exists.
     */
    @Subscriber(tag = "key_edit_nickname")
    public void updateInfo(String name) {
        if (userInfo != null) {
            userInfo.memberNickname = name;
        }
        mTvUserNickname.setText(name);
    }

    @Subscriber(tag = "key_edit_hobbies")
    public void updateHobbies(String hobbies) {
        mTvUserInterest.setText(hobbies);
        if (userInfo != null) {
            userInfo.memberHobbiesMsg = hobbies;
        }
    }

    /**
     * The introduction is only stored, because no view here shows it. It is handed to the editor
     * on the next tap.
     */
    @Subscriber(tag = "key_edit_introduction")
    public void updateIntroduction(String introduction) {
        if (userInfo != null) {
            userInfo.memberIntroduce = introduction;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and null data are ignored, and only CHOOSE_REQUEST is handled.
        if (resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    if (selectList != null && selectList.size() > 0) {
                        // The compressed path is preferred; if it is empty, the original path is
                        // used. The crop path is never read, because compression runs after
                        // cropping.
                        String path = selectList.get(0).getCompressPath();
                        if (StringUtil.isEmpty(path)) {
                            path = selectList.get(0).getPath();
                        }
                        toUploadImage(path);
                        // The picked local image is shown at once, without waiting for the upload
                        // result.
                        GlideImageHelper.loadCycleImage(this, path, mIvUserHead);
                    }

                    break;
            }
        }
    }

    /**
     * 上传头像
     */
    private void toUploadImage(String path) {

        showWaitDialog("正在上传头像");

        if (StringUtil.isEmpty(path)) {

            ToastUtils.showShortSafe("图片获取出错");
            return;
        }
        // The upload runs asynchronously; exactly one callback hides the wait dialog.
        LoginApi.uploadImage(path, new BaseCallback<UploadHeadImageResponse>() {
            @Override
            public void onSuccess(UploadHeadImageResponse response) {
                ToastUtils.showShortSafe(response.msg);
                if (userInfo != null) {
                    // The returned URL is stored both locally and application-wide, so other
                    // screens show the new avatar.
                    userInfo.memberAvater = response.data.url;
                }
                AsteroidApplication.setHeadUrl(response.data.url);
                hideWaitDialog();
            }

            @Override
            public void onError(int _error_code, String _error_msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(_error_msg);
            }
        });
    }
}
