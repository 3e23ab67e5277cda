/*
 * Shows a shareable card of a member's study figures for one group and lets the member set or
 * remove the card's background image. Arguments give a group id and a type; the type decides which
 * date labels show, and both go to every server call. initData fetches the figures once, fills the
 * card and draws a QR image from the returned app URL, and later tab changes re-label the main
 * figure from the stored response. The isShow flag follows the user-visible hint, so picker
 * results and the "share_img" event are only handled while this page is visible. On that event the
 * card's drawing cache is handed to ShareHelper as a bitmap, with the add button hidden around the
 * capture.
 */
package com.study.ansteroid.fragment.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.ansteroid.scan.android.common.EncoderTask;
import com.study.ansteroid.ui.ShareHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.MyPunchDataShareResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Describe: 不同打卡数据
 * <p>
 */
public class DifferentPunchDataShareFragment extends BaseFragment {

    @BindView(R.id.iv_user_head)
    ImageView mIvUserHead;
    @BindView(R.id.stv_user_name)
    TextView mStvUserName;
    @BindView(R.id.stv_join_day)
    TextView mStvJoinDay;
    @BindView(R.id.stv_date)
    TextView mStvDate;
    @BindView(R.id.stv_join_day1)
    TextView stvJoinDay1;
    @BindView(R.id.stv_join_day2)
    TextView stvJoinDay2;
    @BindView(R.id.iv_add_img)
    ImageView mIvAddImg;
    @BindView(R.id.stv_study_time)
    TextView mStvStudyTime;
    @BindView(R.id.stv_study_time_unit)
    TextView mStvStudyTimeUnit;
    @BindView(R.id.stv_study_time_title)
    TextView mStvStudyTimeTitle;
    @BindView(R.id.stv_course_num)
    TextView mStvCourseNum;
    @BindView(R.id.stv_course_num_unit)
    TextView mStvCourseNumUnit;
    @BindView(R.id.stv_course_num_title)
    TextView mStvCourseNumTitle;
    @BindView(R.id.stv_study_day)
    TextView mStvStudyDay;
    @BindView(R.id.stv_study_day_unit)
    TextView mStvStudyDayUnit;
    @BindView(R.id.stv_study_day_title)
    TextView mStvStudyDayTitle;
    @BindView(R.id.Image_Qr)
    ImageView mImageQr;
    @BindView(R.id.cl_bg)
    ConstraintLayout mClBg;
    @BindView(R.id.btn_total_data)
    RadioButton mBtnTotalData;
    @BindView(R.id.btn_course_num)
    RadioButton mBtnCourseNum;
    @BindView(R.id.btn_total_day)
    RadioButton mBtnTotalDay;
    @BindView(R.id.btn_study_time)
    RadioButton mBtnStudyTime;
    @BindView(R.id.rg_tab)
    RadioGroup mRgTab;
    @BindView(R.id.stv_today)
    TextView mStvToday;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    Unbinder unbinder;
    /**
     * Read from the arguments; 1 shows the date and today labels and puts the server's days text
     * into the date field, while any other value shows the three join-day labels and puts the days
     * text there. It is sent as an int to punchDataShare and as a string to the upload and delete
     * calls.
     */
    private int type;
    /**
     * Stays null until the first punchDataShare response arrives, so the tab listener ignores any
     * tab change before that point.
     */
    private MyPunchDataShareResponse.DataBean dataBean;
    /**
     * Group id from the arguments; null when no arguments were set, and passed unchanged to all
     * three server calls.
     */
    private String groupId;
    /**
     * Mirrors getUserVisibleHint(); onActivityResult and share act only while it is true.
     */
    private boolean isShow = false;

    /**
     * Stores type under "type" and groupId under "group_id"; onMBaseCreateView reads them back
     * under the same keys.
     */
    public static DifferentPunchDataShareFragment getInstance(String groupId, int type) {
        DifferentPunchDataShareFragment fragment = new DifferentPunchDataShareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("group_id", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        // The layout is set before super and both init steps run last, because initView and
        // initData use the bound view fields.
        setContentView(R.layout.fragment_different_punch_data_share);
        super.onMBaseCreateView(savedInstanceState);
        // Without arguments type stays 0, which takes the join-day branch of initView, and groupId
        // stays null.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            groupId = getArguments().getString("group_id");
        }
        initView();
        initData();

    }

    private void initView() {
        // Uses INVISIBLE rather than GONE, so hidden labels keep their space and the card layout
        // does not shift between types.
        if (type == 1) {
            mStvJoinDay.setVisibility(View.INVISIBLE);
            stvJoinDay1.setVisibility(View.INVISIBLE);
            stvJoinDay2.setVisibility(View.INVISIBLE);
            mStvDate.setVisibility(View.VISIBLE);
            mStvToday.setVisibility(View.VISIBLE);
        } else {
            mStvJoinDay.setVisibility(View.VISIBLE);
            stvJoinDay1.setVisibility(View.VISIBLE);
            stvJoinDay2.setVisibility(View.VISIBLE);
            mStvDate.setVisibility(View.INVISIBLE);
            mStvToday.setVisibility(View.INVISIBLE);
        }
        // The first figure slot is reused by every tab. Total data shows study time and reveals
        // the course and day figures. Each other tab puts its one value in that slot with its unit
        // and title and hides the other two. Example: courseCount 12 on the course tab gives "12"
        // with the unit "节".
        mRgTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (dataBean == null) {
                return;
            }
            switch (checkedId) {
                case R.id.btn_total_data:
                    mStvStudyTime.setText(dataBean.studyTime + "");
                    mStvStudyTimeUnit.setText("分钟");
                    mStvStudyTimeTitle.setText("学习时长");
                    mStvCourseNum.setVisibility(View.VISIBLE);
                    mStvCourseNumUnit.setVisibility(View.VISIBLE);
                    mStvCourseNumTitle.setVisibility(View.VISIBLE);
                    mStvStudyDay.setVisibility(View.VISIBLE);
                    mStvStudyDayUnit.setVisibility(View.VISIBLE);
                    mStvStudyDayTitle.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_course_num:
                    mStvStudyTime.setText(dataBean.courseCount + "");
                    mStvStudyTimeUnit.setText("节");
                    mStvStudyTimeTitle.setText("课程数量");
                    mStvCourseNum.setVisibility(View.INVISIBLE);
                    mStvCourseNumUnit.setVisibility(View.INVISIBLE);
                    mStvCourseNumTitle.setVisibility(View.INVISIBLE);
                    mStvStudyDay.setVisibility(View.INVISIBLE);
                    mStvStudyDayUnit.setVisibility(View.INVISIBLE);
                    mStvStudyDayTitle.setVisibility(View.INVISIBLE);
                    break;
                case R.id.btn_total_day:
                    mStvStudyTime.setText(dataBean.studyDay + "");
                    mStvStudyTimeUnit.setText("天");
                    mStvStudyTimeTitle.setText("累计学习");
                    mStvCourseNum.setVisibility(View.INVISIBLE);
                    mStvCourseNumUnit.setVisibility(View.INVISIBLE);
                    mStvCourseNumTitle.setVisibility(View.INVISIBLE);
                    mStvStudyDay.setVisibility(View.INVISIBLE);
                    mStvStudyDayUnit.setVisibility(View.INVISIBLE);
                    mStvStudyDayTitle.setVisibility(View.INVISIBLE);
                    break;
                case R.id.btn_study_time:
                    mStvStudyTime.setText(dataBean.studyTime + "");
                    mStvStudyTimeUnit.setText("分钟");
                    mStvStudyTimeTitle.setText("学习时长");
                    mStvCourseNum.setVisibility(View.INVISIBLE);
                    mStvCourseNumUnit.setVisibility(View.INVISIBLE);
                    mStvCourseNumTitle.setVisibility(View.INVISIBLE);
                    mStvStudyDay.setVisibility(View.INVISIBLE);
                    mStvStudyDayUnit.setVisibility(View.INVISIBLE);
                    mStvStudyDayTitle.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        });
        // The card's drawing cache is enabled here so that share can read it later through
        // getDrawingCache.
        mClBg.setDrawingCacheEnabled(true);
        mClBg.buildDrawingCache();
    }

    private void initData() {
        // One request per view creation; its response is also what the tab listener reads through
        // dataBean.
        CommunityApi.punchDataShare(groupId, type, new BaseCallback<MyPunchDataShareResponse>() {
            @Override
            public void onSuccess(MyPunchDataShareResponse data) {
                DifferentPunchDataShareFragment.this.dataBean = data.data;
                GlideImageHelper.loadCycleImage(getActivity(), data.data.memberAvater, mIvUserHead);
                mStvUserName.setText(data.data.memberNickname);
                // Encodes appUrl into a 49dp by 49dp image placed in mImageQr.
                new EncoderTask(mImageQr, SizeUtils.dp2px(49), SizeUtils.dp2px(49)).execute(data.data.appUrl);
                mStvStudyTime.setText(data.data.studyTime + "");
                mStvCourseNum.setText(data.data.courseCount + "");
                mStvStudyDay.setText(data.data.studyDay + "");

                // With a saved background, the image is shown and the add button becomes a delete
                // button, so the next tap on it removes the background.
                if (!StringUtil.isEmpty(data.data.bgImg)) {
                    GlideImageHelper.loadTopRightRoundImage(getContext(), dataBean.bgImg, mIvBg);
                    mIvBg.setVisibility(View.VISIBLE);
                    mIvAddImg.setImageResource(R.mipmap.btn_delete_img);
                }
                // The days text goes to whichever label initView made visible for this type.
                if (type == 1) {
                    mStvDate.setText(data.data.days);
                } else {
                    mStvJoinDay.setText(data.data.days);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);

            }
        });
    }

    /**
     * Toggles on the background's visibility: when INVISIBLE it opens the picker for one image,
     * otherwise it removes the background.
     */
    @OnClick(R.id.iv_add_img)
    public void onViewClicked() {
        if (mIvBg.getVisibility() == View.INVISIBLE) {
            ShowSelectPhotohelper.showSelectPhotoDialog(getActivity(), 1, PictureConfig.MULTIPLE, false);
        } else {
            // The background is hidden at once, but the icon turns back to "add" only when delBg
            // succeeds.
            mIvBg.setVisibility(View.INVISIBLE);
            delBg();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (getUserVisibleHint()) {
                isShow = true;

            } else {
                isShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code 188 is the one used for the PictureSelector result.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only the picker request is handled, and only while isShow is true; every other code
            // is ignored.
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (isShow) {
                        // 图片选择
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // The compressed path is preferred and the original path is the fallback
                        // when it is empty; an empty or null list shows a failure toast instead.
                        if (selectList != null && selectList.size() > 0) {
                            photoPath = selectList.get(0).getCompressPath();
                            if (StringUtil.isEmpty(photoPath)) {
                                photoPath = selectList.get(0).getPath();
                            }
                            // The local preview is shown before the upload, and the icon switches
                            // to delete only after the upload succeeds.
                            mIvBg.setVisibility(View.VISIBLE);
                            GlideImageHelper.loadTopRightRoundImage(getContext(), photoPath, mIvBg);
                            upload();
                        } else {
                            ToastUtils.showShortSafe("获取图片失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set from the latest picker result and read by upload.
     */
    private String photoPath;

    /**
     * Sends photoPath with groupId and type as a string; on error only a toast is shown and the
     * preview stays on screen.
     */
    public void upload() {
        CommunityApi.shareUpload(photoPath, groupId, type + "", new BaseCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse data) {
                mIvAddImg.setImageResource(R.mipmap.btn_delete_img);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Asks the server to drop the background for this group and type; on success the button shows
     * the add icon again.
     */
    public void delBg() {
        CommunityApi.delShareBg(groupId, type + "", new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                mIvAddImg.setImageResource(R.mipmap.btn_add_img);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                ToastUtils.showShort(errorMsg);

            }
        });
    }


    /**
     * Reacts only when isShow is true. The add button is hidden before the cache is read and shown
     * again after ShareHelper.share returns, so it is meant to stay out of the shared image.
     */
    @Subscriber(tag = "share_img")
    public void share(SHARE_MEDIA shareMedia) {
        if (isShow) {
            mIvAddImg.setVisibility(View.INVISIBLE);
            Bitmap bitmap = mClBg.getDrawingCache();
            ShareHelper.share(getActivity(), shareMedia, "", bitmap);
            mIvAddImg.setVisibility(View.VISIBLE);
        }
    }

}
