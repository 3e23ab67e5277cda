/*
 * Collects a nickname and an avatar before the user moves on to area selection. Tapping the head
 * image opens a photo picker, and the picked result comes back through onActivityResult. That path
 * is uploaded, and the server URL is shown and stored in AsteroidApplication. Tapping next with an
 * empty nickname goes straight to SelectAreaNewActivity; otherwise the nickname is sent to the
 * server first. The screen finishes when an event tagged "isCompleteBaseInfo" arrives.
 */
package com.study.ansteroid.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.apilibrary.LoginApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.login.UploadHeadImageResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

import java.util.List;

import org.simple.eventbus.Subscriber;

public class EditBaseInfoActivity extends TitleBarActivity {
    private ImageView mIvHead;
    private FilterEmojiEditText mEtNickName;
    private ImageView mIvIsShowEdit;
    private TextView mTvNext;
    private List<LocalMedia> selectList;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("填写用户信息");
        initView();
    }

    private void initView() {
        mIvHead = findViewById(R.id.iv_head);
        mEtNickName = findViewById(R.id.et_nick_name);
        mIvIsShowEdit = findViewById(R.id.iv_is_show_edit);
        mTvNext = findViewById(R.id.tv_next);

        mEtNickName.setOnFocusChangeListener((v, hasFocus) -> {
            //有焦点时隐藏编辑图标，没有焦点时显示
            mIvIsShowEdit.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
        });

        mTvNext.setOnClickListener(v -> {
            // Trimming makes a nickname of only spaces count as empty, so the server call is
            // skipped and the next screen gets no "nickname" extra.
            String nickname = mEtNickName.getText().toString().trim();
            if (StringUtil.isEmpty(nickname)) {
                startActivity(new Intent(EditBaseInfoActivity.this, SelectAreaNewActivity.class));
            } else {
                addUserInfo(nickname);
            }


        });

        // The helper is called with the arguments 1, 1, false, and its result arrives in
        // onActivityResult under PictureConfig.CHOOSE_REQUEST.
        mIvHead.setOnClickListener(v -> ShowSelectPhotohelper.showSelectPhotoDialog(this, 1, 1, false));
    }

    private void addUserInfo(final String nickname) {
        // Both onSuccess and onError hide this dialog, so every reply closes it.
        showWaitDialog();
        LoginApi.addUserInfo(nickname, "",new BaseCallback<BaseResponse>(){

            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe(response.msg);
                // The nickname is stored only after the server accepts it, and it is then passed
                // on as the "nickname" extra.
                AsteroidApplication.setNickName(nickname);
                startActivity(new Intent(EditBaseInfoActivity.this, SelectAreaNewActivity.class).putExtra("nickname",nickname));
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
                hideWaitDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    if (data != null) {
                        // Only the first selected item is used, even if the picker returns
                        // several.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null && selectList.size() > 0) {
                            String compressPath = selectList.get(0).getCompressPath();
                            // The compressed file is preferred, and the original path is used when
                            // the compressed path is empty.
                            toUploadImage(StringUtil.isEmpty(compressPath) ? selectList.get(0).getPath() : compressPath);
                        } else {
                            ToastUtils.showShortSafe("获取图片失败");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 头像上传
     *
     * @param path
     */
    private void toUploadImage(String path) {
        // An empty path stops here with a toast and no upload.
        if (StringUtil.isEmpty(path)) {
            ToastUtils.showShortSafe("获取图片失败");
            return;
        }
        LoginApi.uploadImage(path, new BaseCallback<UploadHeadImageResponse>() {
            @Override
            public void onSuccess(UploadHeadImageResponse response) {
                // The URL returned by the server, not the local file, is loaded into the head view
                // and saved, so the shown avatar matches the stored one.
                GlideImageHelper.loadImage(EditBaseInfoActivity.this, response.data.url, mIvHead);
                AsteroidApplication.setHeadUrl(response.data.url);
                ToastUtils.showShortSafe(response.msg);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_edit_base_info;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    /**
     * Later steps close this screen by posting this tag; the flag value is ignored.
     */
    @Subscriber(tag = "isCompleteBaseInfo")
    public void finishAct(boolean flag) {
        finish();
    }
}
