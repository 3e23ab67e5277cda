/*
 * Creates a new course or edits an existing one, depending on whether the intent carries a course
 * id. In edit mode the course detail is fetched and copied into the form. The cover is one picked
 * image kept as a local path and sent with the form. The detail grid holds up to nine pictures
 * plus a trailing add tile, and a picked picture starts its upload when the adapter binds it,
 * storing the returned id. Submit validates the fields, waits for every grid upload to finish,
 * then posts to the add or update URL and either opens recording, broadcasts an EventBus tag, or
 * just finishes.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Progress;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.community.CheckUserInfoResponse;
import com.study.entitylibrary.community.UploadImageBean;
import com.study.entitylibrary.course.CourseDetailResponse;
import com.study.entitylibrary.course.CreateCourseRepsonse;
import com.study.entitylibrary.login.UploadHeadImageResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.listview.CommonAdapter;
import com.study.viewlibrary.apdapter.listview.ViewHolder;
import com.study.viewlibrary.view.FilterEmojiEditText;
import com.study.viewlibrary.view.GridViewInScrollView;
import com.study.viewlibrary.view.ProcessImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 创建课程，设置
 */

public class CreateCourseActivity extends TitleBarActivity {

    /**
     * Set only when courseId is non-empty. It picks the title, hides the invite button, drops the
     * cover requirement and selects the update URL.
     */
    private boolean isEditCourse;
    private ImageView mIvCommunityLogo;
    private TextView mTvAddTips;
    private FilterEmojiEditText mEtCommunityName;
    private FilterEmojiEditText mEtLecturerName;
    private FilterEmojiEditText mEtContent;
    private TextView mTvSure;
    private GridViewInScrollView mRvCoursePicture;
    private TextView mTvInviteLecturer;
    /**
     * Filled from the course detail or by the "tag_assign_user" event. It must be non-empty to
     * submit when groupType is 1, and if it is still empty after creating a new course, the
     * recording screen opens.
     */
    private String lecturer_id;
    /**
     * Course detail from the server, assigned only in edit mode before setData reads it.
     */
    private CourseDetailResponse.DataBean data;
    /**
     * 0 上传图片是单张  1 上传图片是多张
     */
    private int uploadType = 0;
    /**
     * Sent as group_id only when non-empty.
     */
    private String groupId;
    /**
     * Compressed local path of the picked cover, null until one is chosen. A new course cannot be
     * submitted without it.
     */
    private String logoImgPath;
    private String courseId;
    /**
     * Intent extra "type", default 1. With 1, a lecturer must be invited and the invite button
     * stays visible for new courses.
     */
    private int groupType = 1;

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // isEditCourse has to be decided before initView runs, because initView reads it to hide
        // the invite button.
        groupId = getIntent().getStringExtra("group_id");
        courseId = getIntent().getStringExtra("courseId");
        groupType = getIntent().getIntExtra("type", 1);
        if (!StringUtil.isEmpty(courseId)) {
            isEditCourse = true;
        }
        setAppTitlebarTitle(isEditCourse ? "课程设置" : "新建课程");
        initView();
        if (isEditCourse) {
            // Runs after initView, since setData writes into the views, imageList and adapter
            // created there.
            initData();
        }
    }

    private void initData() {
        showWaitDialog();
        //获取课程信息
        CourseApi.getCourseDetail(courseId, new BaseCallback<CourseDetailResponse>() {
            @Override
            public void onSuccess(CourseDetailResponse response) {
                data = response.data;
                hideWaitDialog();
                // Called only after data is assigned, because setData reads every field from it.
                setData();
            }

            @Override
            public void onError(int responseCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    private void setData() {
        // A cover already exists for an edited course, so the "add" hint is hidden.
        mTvAddTips.setVisibility(View.GONE);
        lecturer_id = data.lecturerId;
        GlideImageHelper.loadImage(this, data.courseCover, mIvCommunityLogo);
        mEtCommunityName.setText(data.courseName);
        mEtLecturerName.setText(data.lecturerNickname);
        mEtContent.setText(data.introduction);
        // When piclist is null, the grid keeps just the add tile that initView created.
        if (data.piclist != null) {
            imageList.clear();
            for (int i = 0; i < data.piclist.size(); i++) {
                UploadImageBean bean = new UploadImageBean(data.piclist.get(i).imgUrl,
                        data.piclist.get(i).imgId);
                imageList.add(bean);
            }
            // The add tile is appended only below nine pictures: 4 server pictures give 5 grid
            // items, 9 give 9 and no tile.
            if (imageList.size() < 9) {
                imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mIvCommunityLogo = (ImageView) findViewById(R.id.iv_community_logo);
        mTvAddTips = (TextView) findViewById(R.id.tv_add_tips);
        mEtCommunityName = (FilterEmojiEditText) findViewById(R.id.et_community_name);
        mEtLecturerName = (FilterEmojiEditText) findViewById(R.id.et_lecturer_name);
        mEtContent = (FilterEmojiEditText) findViewById(R.id.et_content);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mRvCoursePicture = (GridViewInScrollView) findViewById(R.id.gv_course_picture);
        mTvInviteLecturer = (TextView) findViewById(R.id.tv_invite_lecturer);
        if (isEditCourse || groupType != 1) {
            mTvInviteLecturer.setVisibility(View.GONE);
        }
        // Starts as the add tile alone. It must exist before the adapter wraps it and before
        // setData fills it.
        imageList = new ArrayList<>();
        imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
        // Any tile click opens the multi picker, not only the add tile. uploadType 1 sends the
        // result to the grid, and the picker limit is 9 minus the current count, e.g. 3 pictures
        // allow 6 more.
        mRvCoursePicture.setOnItemClickListener((parent, view, position, id) -> {
            uploadType = 1;
            int picCount = UploadImageBean.countPictures(imageList);
            if (picCount >= 9) {
                return;
            }
            ShowSelectPhotohelper.showSelectMulPhotoDialog(CreateCourseActivity.this,
                    9 - picCount, PictureConfig.MULTIPLE, null);
        });
        setListener();
        adapter = new CommonAdapter<UploadImageBean>(CreateCourseActivity.this,
                R.layout.item_picture, imageList) {
            @Override
            protected void convert(ViewHolder holder, UploadImageBean item, final int position) {
                // Tile height is a fifth of the screen width less 18dp, e.g. a 1080px screen at 3x
                // density gives (1080 - 54) / 5 = 205px.
                int width = (SizeUtils.getScreenWidth(CreateCourseActivity.this)
                        - SizeUtils.dp2px(18)) / 5;
                View flItem = holder.getView(R.id.fl_item);
                flItem.getLayoutParams().height = width;
                Glide.with(CreateCourseActivity.this)
                        .load(StringUtil.isEmpty(item.imagePath) ? item.resourceId : item.imagePath)
                        .into((ProcessImageView) holder.getView(R.id.iv_picture));
                holder.setVisible(R.id.iv_close, !item.isAddPic);
                // Removes the item at the bound position, then passes the add-tile drawable to
                // keepAddPic before refreshing.
                holder.setOnClickListener(R.id.iv_close, view -> {
                    imageList.remove(position);
                    UploadImageBean.keepAddPic(imageList, R.mipmap.icon_add_ccc);
                    adapter.notifyDataSetChanged();
                });
                item.drawProgressImageView((ProcessImageView) holder.getView(R.id.iv_picture));
                // Uploads are started from binding. Every notifyDataSetChanged rebinds all tiles,
                // so uploadCoursePicture relies on its status check to avoid sending the same
                // picture twice.
                if (!StringUtil.isEmpty(item.imagePath)) {
                    uploadCoursePicture(item);
                }
            }
        };
        mRvCoursePicture.setAdapter(adapter);
    }

    private void setListener() {
        // Both the cover image and its hint set uploadType 0, so onActivityResult treats the
        // single pick as the cover.
        mIvCommunityLogo.setOnClickListener(view -> {
            uploadType = 0;
            ShowSelectPhotohelper.showSingleDialog(this);
        });
        mTvAddTips.setOnClickListener(view -> {
            uploadType = 0;
            ShowSelectPhotohelper.showSingleDialog(this);
        });
        // Checks run in order (lecturer for type 1, course name, lecturer name, introduction,
        // cover for new courses, finished uploads), and the first failure shows a toast and stops.
        mTvSure.setOnClickListener(view -> {
            if (groupType == 1 && StringUtil.isEmpty(lecturer_id)) {
                ToastUtils.showShortSafe("请先邀请讲师");
                return;
            }
            String courseName = mEtCommunityName.getText().toString().trim();
            String lecturerName = mEtLecturerName.getText().toString().trim();
            String introduction = mEtContent.getText().toString().trim();
            if (StringUtil.isEmpty(courseName)) {
                ToastUtils.showShortSafe("请输入课程名称");
                return;
            }
            if (StringUtil.isEmpty(lecturerName)) {
                ToastUtils.showShortSafe("请输入讲师名称");
                return;
            }
            if (StringUtil.isEmpty(introduction)) {
                ToastUtils.showShortSafe("请输入课程介绍");
                return;
            }
            if (!isEditCourse && StringUtil.isEmpty(logoImgPath)) {
                ToastUtils.showShortSafe("请添加课程封面图片");
                return;
            }
            if (!UploadImageBean.isUploadAll(imageList)) {
                ToastUtils.showShortSafe("图片未上传完毕，请稍后");
                return;
            }
            createCourse(courseName, introduction, lecturerName);
        });

        // The chosen lecturer comes back through the "tag_assign_user" EventBus event handled by
        // selectLecturer, not through onActivityResult.
        mTvInviteLecturer.setOnClickListener(view ->
                startActivity(new Intent(this, AssignUserActivity.class)));
    }

    /**
     * 创建课程
     */
    private void createCourse(String courseName, String introduction, String lecturerName) {

        HashMap<String, String> params = new HashMap<>();
        if (isEditCourse) {
            params.put("course_id", courseId);
        }
        if (!StringUtil.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }
        params.put("coursename", courseName);
        params.put("introduction", introduction);
        StringBuffer stringBuffer = new StringBuffer();
        // The trailing add tile has no uploadKey, so it is skipped when the ids are joined. Keys
        // a and b become "a,b", and an empty list sends an empty string.
        int picCount = imageList.size();
        // Only a trailing add tile is dropped; with nine pictures there is none, so all nine keys
        // are joined.
        if (picCount > 0 && imageList.get(picCount - 1).isAddPic) {
            picCount--;
        }
        for (int i = 0; i < picCount; i++) {
            stringBuffer.append(imageList.get(i).uploadKey);
            if (i < picCount - 1) {
                stringBuffer.append(",");
            }
        }
        params.put("detail_cover_id", stringBuffer.toString());
        // May be null when groupType is not 1 and no lecturer was invited.
        params.put("lecturer_id", lecturer_id);
        params.put("lecturer_nickname", lecturerName);
        // Creating and updating share one request; only the URL differs, and logoImgPath goes
        // along as the cover file.
        String url = isEditCourse ? UrlContainer.updateCourse() : UrlContainer.addCourse();
        showWaitDialog();
        CourseApi.createCourse(url, logoImgPath, params, new BaseCallback<CreateCourseRepsonse>() {
            @Override
            public void onSuccess(CreateCourseRepsonse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe(response.msg);
                //新建且未指定讲师的课程，跳转去添加录播
                if (!isEditCourse && StringUtil.isEmpty(lecturer_id)) {
                    startActivity(new Intent(CreateCourseActivity.this,
                            RecordCourseActivity.class).putExtra("courseName", courseName)
                            .putExtra("courseId", response.data.course_id));
                } else if (isEditCourse) {
                    EventBus.getDefault().post(true, "tag_edit_course");
                } else {
                    EventBus.getDefault().post(true, "group_setting_success");
                }
                // Every success branch closes this screen; errors keep it open with the form
                // intact.
                finish();
            }

            @Override
            public void onError(int responseCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * Receives the member picked in AssignUserActivity, keeps its id for submit and shows the
     * invited nickname on the invite button.
     */
    @Subscriber(tag = "tag_assign_user")
    public void selectLecturer(CheckUserInfoResponse.DataBean user) {
        lecturer_id = user.memberId;
        mTvInviteLecturer.setText("已邀请" + user.memberNickname);
        mTvInviteLecturer.setTextSize(12);
    }

    /**
     * Shared by the grid, the upload callbacks and submit. imageList ends with the add tile
     * whenever it holds fewer than nine pictures.
     */
    CommonAdapter<UploadImageBean> adapter;
    List<UploadImageBean> imageList;

    /**
     * Uploads one grid picture and records its progress, status and server id on the bean itself,
     * so the adapter can redraw it.
     */
    final void uploadCoursePicture(UploadImageBean item) {
        // Only waiting items go further, which stops repeated binds from starting a second upload.
        if (item.status != UploadImageBean.STATUS_WAITING) {
            return;
        }
        // Marked uploading before the request, so a bind that happens during the upload returns
        // early.
        item.status = UploadImageBean.STATUS_UPLOADING;
        CourseApi.uploadCoursePic(UrlContainer.uploadCoursePic(), item.imagePath,
                new BaseCallback<UploadHeadImageResponse>() {
                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        // Percent of bytes sent, e.g. 512 of 2048 gives 0.25 * 100 = 25.
                        item.progress = (int) (progress.currentSize * 1.0f
                                / progress.totalSize * 100);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(UploadHeadImageResponse response) {
                        item.status = UploadImageBean.STATUS_SUCCESS;
                        item.progress = 100;
                        // This id is what createCourse joins into detail_cover_id.
                        item.uploadKey = response.data.id;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int responseCode, String msg) {
                        // A failed item blocks submit while isUploadAll reports the list as not
                        // fully uploaded.
                        item.status = UploadImageBean.STATUS_FAIL;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Refreshes the grid after success or failure so the final state is drawn.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results with data are handled; everything else is ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias != null && medias.size() > 0) {
                    if (uploadType == 1) {
                        // The add tile is removed first so that new pictures are appended before
                        // it and it can be re-added at the end.
                        if (imageList.get(imageList.size() - 1).isAddPic) {
                            imageList.remove(imageList.size() - 1);
                        }
                        for (int i = 0; i < medias.size(); i++) {
                            // New beans carry a compressed local path, so binding them in convert
                            // starts their uploads.
                            imageList.add(new UploadImageBean(medias.get(i).
                                    getCompressPath(), false));
                        }
                        // The picker limit keeps the total at nine or fewer, and the tile comes
                        // back only below nine.
                        if (imageList.size() < 9) {
                            imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Only the first selection becomes the cover; its path is uploaded later
                        // with the form.
                        logoImgPath = medias.get(0).getCompressPath();
                        Glide.with(this).load(medias.get(0).getCompressPath()).
                                into(mIvCommunityLogo);
                        mTvAddTips.setVisibility(View.GONE);
                    }
                } else {
                    // The picker returned OK but no media.
                    ToastUtils.showShortSafe("获取图片失败");
                }
            }
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_create_course;
    }
}
