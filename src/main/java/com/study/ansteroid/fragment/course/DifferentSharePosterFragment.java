/*
 * Builds a share poster for one course in one of five themes, chosen by an integer type from the
 * fragment arguments, fills it from the server's share data, and saves or shares a bitmap of it
 * when asked through EventBus. getInstance stores courseId and type, onMBaseCreateView reads them
 * and inflates the matching layout, initView binds only the views that layout has, and initData
 * fills them once the request returns. Several poster fragments can receive the same event, so
 * each handler compares the posted type with its own and returns on a mismatch. Long presses post
 * the type under "on_long_click" for another listener to act on.
 */
package com.study.ansteroid.fragment.course;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.CourseShareActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.scan.android.common.EncoderTask;
import com.study.ansteroid.ui.ShareHelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.CourseSharePicResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.BitmapUtil;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DifferentSharePosterFragment extends BaseFragment {
    private ImageView mImageQrCode, mImageUser, mImageCourse;
    private TextView mTvUserName, mCourseIntroduction, mTvGroupName, mTvCourseName, mLecturerName;
    private RelativeLayout mRLSaveImage;
    private ConstraintLayout mClDoctorTheme, mClRockTheme, mClWorkTheme, mFlcustomTheme;
    /**
     * Left package-visible because PicListAdapter reads it when posting long-press events for the
     * custom theme.
     */
    int type;
    private String courseId;
    private RecyclerView mRvImgeList;
    private CommonAdapter<CourseSharePicResponse.DataBean.CourseDetailimgListBean> adapter;
    /**
     * The same list instance backs the image adapter, so items added here in initData show up
     * after notifyDataSetChanged without handing over a new list.
     */
    private List<CourseSharePicResponse.DataBean.CourseDetailimgListBean> piclistBeans = new ArrayList<>();
    private NestedScrollView nsv;

    /**
     * Packs the course id and theme type into the arguments, which survive fragment re-creation,
     * and onMBaseCreateView reads them back.
     */
    public static DifferentSharePosterFragment getInstance(String courseId, int type) {
        DifferentSharePosterFragment fragment = new DifferentSharePosterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        // Without arguments courseId stays null and type keeps its default of 0, so the sea theme
        // layout is used.
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            type = getArguments().getInt("type");
        }
        switch (type) {
            case 0:
                setContentView(R.layout.fragment_course_share_sea_theme);
                break;
            case 1:
                setContentView(R.layout.fragment_course_share_doctor_theme);
                break;
            case 2:
                setContentView(R.layout.fragment_course_share_rock_theme);
                break;
            case 3:
                setContentView(R.layout.fragment_course_share_work_theme);
                break;
            case 4:
                setContentView(R.layout.fragment_course_share_custom_theme);
                break;
        }
        // initView must follow setContentView so findViewById can find the theme's views, and it
        // must come before initData because the request callback writes into the fields it sets.
        initView();
        initData();
    }

    private void initView() {
        // The QR image is looked up for every theme because onSuccess always renders the QR code,
        // whatever the type.
        mImageQrCode = findViewById(R.id.Image_Qr);
        switch (type) {
            case 0://海洋
                mImageUser = findViewById(R.id.image_user);
                mTvUserName = findViewById(R.id.tv_user_name);
                mRLSaveImage = findViewById(R.id.save_image);
                mCourseIntroduction = findViewById(R.id.tv_course_introduction);
                mTvGroupName = findViewById(R.id.tv_group_name);//群名称
                mTvCourseName = findViewById(R.id.tv_course_name);
                mImageCourse = findViewById(R.id.image_course);
                // The drawing cache is enabled and built here so saveImage and share can read the
                // container's pixels with getDrawingCache later.
                mRLSaveImage.setDrawingCacheEnabled(true);
                mRLSaveImage.buildDrawingCache();
                // Returning true consumes the long press after posting the theme type under the
                // "on_long_click" tag.
                mRLSaveImage.setOnLongClickListener(v -> {
                    EventBus.getDefault().post(type,"on_long_click");
                    return true;
                });
                break;
            case 1://医者
                mImageUser = findViewById(R.id.image_user);
                mTvUserName = findViewById(R.id.tv_user_name);
                mClDoctorTheme = findViewById(R.id.cl_doctor_theme);
                mCourseIntroduction = findViewById(R.id.tv_course_introduction);
                mTvCourseName = findViewById(R.id.tv_course_name);
                mImageCourse = findViewById(R.id.image_course);
                mLecturerName = findViewById(R.id.tv_lecturer_name);
                mClDoctorTheme.setDrawingCacheEnabled(true);
                mClDoctorTheme.buildDrawingCache();
                mClDoctorTheme.setOnLongClickListener(v -> {
                    EventBus.getDefault().post(type,"on_long_click");
                    return true;
                });
                break;
            case 2://岩石
                mImageUser = findViewById(R.id.image_user);
                mTvUserName = findViewById(R.id.tv_user_name);
                mClRockTheme = findViewById(R.id.cl_rock_theme);
                mTvGroupName = findViewById(R.id.tv_group_name);
                mClRockTheme.setDrawingCacheEnabled(true);
                mClRockTheme.buildDrawingCache();
                mClRockTheme.setOnLongClickListener(v -> {
                    EventBus.getDefault().post(type,"on_long_click");
                    return true;
                });
                break;
            case 3://工作
                mImageUser = findViewById(R.id.image_user);
                mTvUserName = findViewById(R.id.tv_user_name);
                mClWorkTheme = findViewById(R.id.cl_work_theme);
                mTvCourseName = findViewById(R.id.tv_course_name);
                mImageCourse = findViewById(R.id.image_course);
                mLecturerName = findViewById(R.id.tv_lecturer_name);
                mClWorkTheme.setDrawingCacheEnabled(true);
                mClWorkTheme.buildDrawingCache();
                mClWorkTheme.setOnLongClickListener(v -> {
                    EventBus.getDefault().post(type,"on_long_click");
                    return true;
                });
                break;
            // The custom theme has no text fields and no long-press listener on its container; its
            // content is a list of images, and PicListAdapter posts long presses from each row
            // instead.
            case 4:
                mFlcustomTheme = findViewById(R.id.fl_custom);
                mFlcustomTheme.setDrawingCacheEnabled(true);
                mFlcustomTheme.buildDrawingCache();
                mRvImgeList = findViewById(R.id.picture_list);
                nsv = findViewById(R.id.nsv);
                // The adapter is given this fragment so its rows can read the type when they post
                // events.
                adapter = new PicListAdapter(this, getActivity(), R.layout.item_image, piclistBeans);
                mRvImgeList.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRvImgeList.setAdapter(adapter);
                break;
        }

    }

    private void initData() {
        // The dialog is closed in onFinish, which runs for both success and error.
        showWaitDialog();
        CourseApi.shareCourse(courseId, 1, new BaseCallback<CourseSharePicResponse>() {
            @Override
            public void onSuccess(CourseSharePicResponse response) {
                //生成二维码
                EncoderTask encoderTask = new EncoderTask(mImageQrCode, SizeUtils.dp2px(50), SizeUtils.dp2px(50));
                // Encodes the share URL into a 50dp by 50dp QR bitmap in the background and places
                // it in mImageQrCode.
                encoderTask.execute(response.data.shareUrl);
                switch (type) {
                    case 0:
                        GlideImageHelper.loadImage(getContext(), response.data.cover, mImageCourse);
                        // A group name "X" becomes the text 在[X]社群; a null name shows a single
                        // space, which keeps the text view from being empty.
                        mTvGroupName.setText(response.data.groupName != null ? "在[" + response.data.groupName + "]社群" : " ");
                        mCourseIntroduction.setText(response.data.courseIntroduction);
                        mTvCourseName.setText(response.data.name);
                        // The last argument of 3 is passed to the circular stroke loader for the
                        // avatar, and the same value is used in the other themes.
                        GlideImageHelper.loadCircleStrokeImage(getActivity(), response.data.memberAvater, mImageUser,3);
                        mTvUserName.setText(response.data.memberNickname);
                        break;
                    case 1:
                        mCourseIntroduction.setText(response.data.courseIntroduction);
                        mTvCourseName.setText(response.data.name);
                        mLecturerName.setText("讲师: "+response.data.lecturerName);
                        GlideImageHelper.loadImage(getContext(), response.data.cover, mImageCourse);
                        GlideImageHelper.loadCircleStrokeImage(getActivity(), response.data.memberAvater, mImageUser,3);
                        mTvUserName.setText(response.data.memberNickname);
                        break;
                    case 2:
                        mTvGroupName.setText(response.data.groupName != null ? "在[" + response.data.groupName + "]社群" : " ");
                        GlideImageHelper.loadCircleStrokeImage(getActivity(), response.data.memberAvater, mImageUser,3);
                        mTvUserName.setText(response.data.memberNickname);
                        break;
                    case 3:
                        mTvCourseName.setText(response.data.name);
                        mLecturerName.setText("讲师: "+response.data.lecturerName);
                        GlideImageHelper.loadRoundImage(getActivity(), response.data.cover, mImageCourse);
                        GlideImageHelper.loadCircleStrokeImage(getActivity(), response.data.memberAvater, mImageUser,3);
                        mTvUserName.setText(response.data.memberNickname);
                        break;
                    case 4:
                        // Images are appended to the list without clearing it first; initData runs
                        // once per view creation, so a single request fills the list.
                        piclistBeans.addAll(response.data.courseDetailimgList);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onError(int type, String message) {
                // On error only a toast is shown, so the theme's views keep whatever the layout
                // contains by default.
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
     * Runs when "save_share_img" is posted. The int argument picks which theme container is
     * captured; a fragment whose own type differs ignores the event.
     */
    @Subscriber(tag = "save_share_img")
    private void saveImage(int type) {
        if (type != this.type) {
            return;
        }
        Bitmap bitmap = null;
        switch (type) {
            case 0:
                bitmap = mRLSaveImage.getDrawingCache();
                break;
            case 1:
                bitmap = mClDoctorTheme.getDrawingCache();
                break;
            case 2:
                bitmap = mClRockTheme.getDrawingCache();
                break;
            case 3:
                bitmap = mClWorkTheme.getDrawingCache();
                break;
            case 4:
                bitmap = mFlcustomTheme.getDrawingCache();
                break;
        }
        // File names take the pattern yyMMdd_HHmmss plus ".png", so names follow the clock, and
        // two saves within the same second produce the same name.
        Date time = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HHmmss");
        String name = sdf.format(time) + ".png";
        // The boolean result of the save chooses between the success toast and the failure toast.
        if (BitmapUtil.saveBitmapToFile(bitmap, AppTools.buildFileName(name),name,getActivity())) {
            ToastUtils.showShortSafe("保存成功");
        } else {
            ToastUtils.showShortSafe("保存失败");
        }
    }

    /**
     * Works like saveImage, but the posted ShareStatus carries both the theme type and the target
     * share platform.
     */
    @Subscriber(tag = "share_img")
    private void share(final CourseShareActivity.ShareStatus shareStatus) {
        int type = shareStatus.type;
        if (type != this.type) {
            return;
        }
        SHARE_MEDIA shareType = shareStatus.shareType;
        Bitmap bitmap = null;
        switch (type) {
            case 0:
                bitmap = mRLSaveImage.getDrawingCache();
                break;
            case 1:
                bitmap = mClDoctorTheme.getDrawingCache();
                break;
            case 2:
                bitmap = mClRockTheme.getDrawingCache();
                break;
            case 3:
                bitmap = mClWorkTheme.getDrawingCache();
                break;
            case 4:
                // For the custom theme, share renders the container fresh through a canvas, while
                // saveImage reads its drawing cache.
                bitmap = getBitmapByCanvas(mFlcustomTheme);
                break;
        }
        ShareHelper.share(getActivity(), shareType, "", bitmap);
    }

    /**
     * Allocates an ARGB_8888 bitmap of the view's current size, at 4 bytes per pixel, so a 1080 by
     * 1920 view takes about 8.3 MB. Bitmap.createBitmap throws IllegalArgumentException if the
     * view has not been laid out yet and its width or height is 0.
     */
    public Bitmap getBitmapByCanvas(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // On API 11 and above the view is re-measured at exactly its current size, so its layout
        // stays the same. On older versions it is measured without constraints and laid out at the
        // measured size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),

                    View.MeasureSpec.makeMeasureSpec(view.getHeight(),
                            View.MeasureSpec.EXACTLY));
        } else {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Drawing onto the canvas writes into the bitmap created above, and that bitmap is
        // returned.
        view.draw(canvas);
        return bitmap;
    }

}
