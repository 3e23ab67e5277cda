/*
 * Collects an applicant's name, phone, optional email and up to three photos, then submits them
 * with MineApi.applyPersonalInfo. Each photo slot's click records which slot is being filled and
 * opens a picker dialog. onActivityResult reads that recorded slot to decide where the chosen
 * image's compressed path goes and shows the preview there. On a successful submit it opens
 * ApplyCommunityInfoActivity with the group type, the returned id and the incoming price, then
 * closes itself.
 */
package com.study.ansteroid.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.ApplyPersonalInfoResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

import java.util.HashMap;
import java.util.List;

public class ApplyGroupBaseInfoActivity extends TitleBarActivity implements View.OnClickListener {

    private FilterEmojiEditText mEtName;
    private FilterEmojiEditText mEtPhone;
    private FilterEmojiEditText mEtEmail;
    private ImageView mIvCardFrontImg;
    private TextView mTvCardFrontAdd;
    private ImageView mIvCardBackImg;
    /**
     * Each photo path stays null until an image is picked for its slot and is passed to the API as
     * is.
     */
    private String cardFrontImg;
    private String cardBackImg;
    private String licenseImg;
    private TextView mTvCardBackAdd;
    /**
     * Written before every picker dialog opens and read when the result arrives; any value other
     * than 1 or 2 stores the image into the license slot.
     */
    private int selectPhotoType;//1正面2反面3营业执照
    private ImageView mIvLicenseImg;
    private TextView mTvLicenseAdd;
    private FrameLayout mFlLicense;
    private TextView mTvApply;
    /**
     * Sent to the server as gtype_id, forwarded to the next screen and used to decide whether the
     * license upload is shown.
     */
    private int groupType;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("填写资料");
        // Defaults to 1 when the caller passes no type, which also makes the license frame
        // visible.
        groupType = getIntent().getIntExtra("groupType",1);
        initView();
    }

    private void initView() {
        mEtName = (FilterEmojiEditText) findViewById(R.id.et_name);
        mEtPhone = (FilterEmojiEditText) findViewById(R.id.et_phone);
        mEtEmail = (FilterEmojiEditText) findViewById(R.id.et_email);
        mIvCardFrontImg = (ImageView) findViewById(R.id.iv_card_front_img);
        mTvCardFrontAdd = (TextView) findViewById(R.id.tv_card_front_add);
        mIvCardBackImg = (ImageView) findViewById(R.id.iv_card_back_img);
        mTvCardBackAdd = (TextView) findViewById(R.id.tv_card_back_add);
        mIvLicenseImg = (ImageView) findViewById(R.id.iv_license_img);
        mTvLicenseAdd = (TextView) findViewById(R.id.tv_license_add);
        mTvApply = (TextView) findViewById(R.id.tv_apply);
        mFlLicense = (FrameLayout) findViewById(R.id.fl_license);
        // Only type 1 offers the business-license photo; for other types it is hidden, but a
        // licenseImg path would still be sent if set.
        mFlLicense.setVisibility(groupType==1?View.VISIBLE:View.GONE);

        mIvCardFrontImg.setOnClickListener(this);
        mTvCardFrontAdd.setOnClickListener(this);
        mIvCardBackImg.setOnClickListener(this);
        mTvCardBackAdd.setOnClickListener(this);
        mIvLicenseImg.setOnClickListener(this);
        mTvLicenseAdd.setOnClickListener(this);
        mTvApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The thumbnail and its "add" label share one case per slot, so tapping either opens the
        // same picker.
        switch (view.getId()) {
            case R.id.iv_card_front_img:
            case R.id.tv_card_front_add://正面
                selectPhotoType = 1;
                ShowSelectPhotohelper.showSingleDialog(this);
                break;
            case R.id.iv_card_back_img:
            case R.id.tv_card_back_add://反面
                selectPhotoType = 2;
                ShowSelectPhotohelper.showSingleDialog(this);
                break;
            case R.id.iv_license_img:
            case R.id.tv_license_add://营业执照
                selectPhotoType = 3;
                ShowSelectPhotohelper.showSingleDialog(this);
                break;
            case R.id.tv_apply:
                // Inputs are trimmed, so a name of only spaces counts as empty and is rejected.
                String name = mEtName.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                String email = mEtEmail.getText().toString().trim();
                // Only name and phone are required here; email and the photos are not checked
                // before submitting.
                if (StringUtil.isEmpty(name)) {
                    ToastUtils.showShortSafe("请输入您的真实姓名");
                    return;
                }
                if (StringUtil.isEmpty(phone)) {
                    ToastUtils.showShortSafe("请输入您的手机号");
                    return;
                }

                apply(name,phone,email);

                break;
        }
    }

    private void apply(String name, String phone, String email) {
        // The wait dialog is hidden in both callbacks, so it stays up until the request ends
        // either way.
        showWaitDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("name",name);
        params.put("mobile",phone);
        params.put("gtype_id",String.valueOf(groupType));
        // An empty email is left out of the request entirely rather than sent as a blank value.
        if (!StringUtil.isEmpty(email)) {
            params.put("mail",email);
        }
        MineApi.applyPersonalInfo(cardFrontImg, cardBackImg, licenseImg, params, new BaseCallback<ApplyPersonalInfoResponse>() {
            @Override
            public void onSuccess(ApplyPersonalInfoResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe("提交成功");
                // The price is copied from this activity's own intent with a default of 0, and
                // personal_id is the id the server returned.
                startActivity(new Intent(ApplyGroupBaseInfoActivity.this,ApplyCommunityInfoActivity.class)
                        .putExtra("groupType",groupType)
                        .putExtra("personal_id",response.data)
                        .putExtra("price",getIntent().getDoubleExtra("price",0)));
                // Finishing here removes the form from the back stack, so going back from the next
                // step skips it.
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideWaitDialog();
                ToastUtils.showShortSafe(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, a missing data intent and other request codes fall through with no
        // change.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // An empty or null selection shows a failure toast and leaves the current
                        // slot untouched.
                        if (selectList == null || selectList.size() <= 0) {
                            ToastUtils.showShortSafe("获取图片失败");
                            return;
                        }
                        if (selectPhotoType == 1) {
                            // Only the first selected item is used, and its compressed path is
                            // what gets uploaded; hiding the "add" label uncovers the loaded
                            // preview.
                            cardFrontImg = selectList.get(0).getCompressPath();
                            Glide.with(this).load(cardFrontImg).into(mIvCardFrontImg);
                            mTvCardFrontAdd.setVisibility(View.GONE);
                        } else if (selectPhotoType == 2){
                            cardBackImg = selectList.get(0).getCompressPath();
                            Glide.with(this).load(cardBackImg).into(mIvCardBackImg);
                            mTvCardBackAdd.setVisibility(View.GONE);
                        }else{
                            licenseImg = selectList.get(0).getCompressPath();
                            Glide.with(this).load(licenseImg).into(mIvLicenseImg);
                            mTvLicenseAdd.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_apply_group_base_info;
    }
}
